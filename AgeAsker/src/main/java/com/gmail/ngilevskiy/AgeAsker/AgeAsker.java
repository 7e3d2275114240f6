/*
 * Runs the plugin's lifecycle and holds the state that every other class reads through its plugin
 * reference: the Vault permission handle, the chat prefix, config values, the waiting list and two
 * maps of past answers. Enabling registers the Newbie listener and four command executors, copies
 * config defaults, looks up permissions, converts the wait time to ticks and loads the maps from
 * pass.dat and fail.dat. Disabling hands the maps back to SaveLoad for the same files.
 */
package com.gmail.ngilevskiy.AgeAsker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class AgeAsker extends JavaPlugin
{
	public ConversationFactory factory = new ConversationFactory(this);
	/**
	 * Filled by setupPermissions when a Vault permission provider is registered; it stays null
	 * otherwise.
	 */
	public Permission p = null;
	public String name = ChatColor.DARK_AQUA + "[" + ChatColor.GREEN + "AgeAsker" + ChatColor.DARK_AQUA + "] " + ChatColor.WHITE;
	/**
	 * Wait time in server ticks, at 20 per second, taken from the Time config value.
	 */
	public int time;
	public String group = null;
	public int MinAge = 16;
	/**
	 * Maps a player name to the birthday text they gave, for those who passed (good) or were too
	 * young (bad); a name in either map is refused by /upme.
	 */
	public HashMap<String, String> good;
	public HashMap<String, String> bad;

	public ArrayList<Player> nono = new ArrayList<Player>(); //players that are not yet allowed to use /upme


	Logger log = Logger.getLogger("minecraft");
	PluginManager pm = Bukkit.getServer().getPluginManager();

	@Override
	public void onEnable()
	{

		if (!getDataFolder().exists())
		{
			try
			{
				getDataFolder().mkdir();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				log.severe("[AgeAsker] could not create a folder, shutting down");
				Bukkit.getServer().getPluginManager().disablePlugin(this);
			}
		}


		//listeners
		pm.registerEvents(new Newbie(this), this);

		//commands
		getCommand("upme").setExecutor(new AgeCommand(this));
		getCommand("AgeAsker").setExecutor(new InfoCommand(this));
		getCommand("listNM").setExecutor(new ListCommand(this));
		getCommand("clearlist").setExecutor(new RemoveCommand(this));

		log.info("----------------------");
		log.info("[AgeAsker] enabled!");
		log.info("Sponsored by BeastNode");
		log.info("----------------------");

		getConfig().options().copyDefaults(true);
		setupPermissions();

		// Config seconds become ticks for runTaskLater, so a Time of 60 gives 1200.
		time = getConfig().getInt("Time") * 20;
		group = getConfig().getString("AskGroup");
		MinAge = getConfig().getInt("MinAge");

		// Writes the config back to disk, including the defaults copied in above.
		saveConfig();

		good = (HashMap<String, String>) SaveLoad.load(new File(getDataFolder() , "pass.dat"));
		bad = (HashMap<String, String>) SaveLoad.load(new File(getDataFolder() , "fail.dat"));

		// A null load result is replaced with an empty map, so later containsKey, put and clear
		// calls need no null check.
		if (good == null)
			good = new HashMap<String, String>();
		if (bad == null)
			bad = new HashMap<String, String>();	
	}

	@Override
	public void onDisable() 
	{
		File p = new File(getDataFolder(), "pass.dat");
		File f = new File(getDataFolder(), "fail.dat");

		p.delete();
		f.delete();

		SaveLoad.save(good, new File(getDataFolder(), "pass.dat"));
		SaveLoad.save(bad, new File(getDataFolder(), "fail.dat"));

		log.info("[AgeAsker] disabled!");
	}

	private boolean setupPermissions()
	{
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) 
		{
			p = permissionProvider.getProvider();
		}
		return (p != null);
	}
}
