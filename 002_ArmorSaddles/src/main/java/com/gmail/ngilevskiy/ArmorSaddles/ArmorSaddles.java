package com.gmail.ngilevskiy.ArmorSaddles;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Adds recipes for the saddle, three horse armors and name tag; CraftListener checks who may take
 * each result.
 */
public class ArmorSaddles extends JavaPlugin implements Listener {
 
	public ShapedRecipe iarmor;
	public ShapedRecipe gharmor;
	public ShapedRecipe saddle;
	public ShapedRecipe diaarmor;
	public ShapedRecipe nametag;
	
	public void onEnable() {
		Server server = getServer();
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(new CraftListener(), this);
		//saddle
		this.saddle = new ShapedRecipe(new ItemStack(Material.SADDLE, 1));
		// 3 leather over 1 string give one saddle.
		this.saddle.shape(new String[] { "   ", "LLL", " S " });
		this.saddle.setIngredient('L', Material.LEATHER);
		this.saddle.setIngredient('S', Material.STRING);
		server.addRecipe(this.saddle);
		//iron armor
		this.iarmor = new ShapedRecipe(new ItemStack(Material.IRON_BARDING, 1));
		// 6 ingots around 1 wool give one iron armor; the gold and diamond recipes use the same
		// layout.
		this.iarmor.shape(new String[] {"  I", "IWI", "I I"});
		this.iarmor.setIngredient('I', Material.IRON_INGOT);
		this.iarmor.setIngredient('W', Material.WOOL);
		server.addRecipe(this.iarmor);
		//gold armor
		this.gharmor = new ShapedRecipe(new ItemStack(Material.GOLD_BARDING, 1));
		this.gharmor.shape(new String[]{"  G", "GWG", "G G"});
		this.gharmor.setIngredient('G', Material.GOLD_INGOT);
		this.gharmor.setIngredient('W', Material.WOOL);
		server.addRecipe(this.gharmor);
		//diamond armor
		this.diaarmor = new ShapedRecipe(new ItemStack(Material.DIAMOND_BARDING, 1));
		this.diaarmor.shape(new String[]{"  D", "DWD", "D D"});
		this.diaarmor.setIngredient('D', Material.DIAMOND);
		this.diaarmor.setIngredient('W', Material.WOOL);
		server.addRecipe(this.diaarmor);
		//name tag
		this.nametag = new ShapedRecipe(new ItemStack(Material.NAME_TAG));
		// 1 string and 2 paper on a diagonal give one name tag.
		this.nametag.shape(new String[] {"  S", " P ", "P  "});
		this.nametag.setIngredient('S', Material.STRING);
		this.nametag.setIngredient('P', Material.PAPER);
		server.addRecipe(this.nametag);
	}

	public void onDisable() {
		Server server = getServer();
		// clearRecipes empties the server's whole recipe list, not only the five recipes added in
		// onEnable.
		server.clearRecipes();
	}
}
