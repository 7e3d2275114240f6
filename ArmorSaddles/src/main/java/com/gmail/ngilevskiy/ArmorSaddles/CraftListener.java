/*
 * Stops players from crafting saddles, iron, gold or diamond horse armor, or name tags unless they
 * hold the matching permission node. Each time the crafting grid changes, it reads the pending
 * result and picks the node by the result's material. If the player lacks that node, it sends a
 * blue notice and clears the result. Any other result passes unchanged.
 */
package com.gmail.ngilevskiy.ArmorSaddles;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;

public class CraftListener implements Listener {
	
	ArmorSaddles plugin;

	public CraftListener(ArmorSaddles instance) {
		plugin = instance;
	}

	/**
	 * HIGHEST runs after lower-priority handlers, so the result checked is the one they leave in
	 * place.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void PCraft(PrepareItemCraftEvent event) {
		Player player = (Player) event.getView().getPlayer();
		// no matching recipe, nothing to check
		if (event.getInventory().getResult() == null) {
			return;
		}
		// For example, a saddle result for a player without armorsaddles.saddle gets a message and
		// an empty output slot.
		if (event.getInventory().getResult().getType() == Material.SADDLE) {
			if (!player.hasPermission("armorsaddles.saddle")) {
				player.sendMessage(ChatColor.BLUE + "Not enough perms for this build");
		       	 // Clearing the result empties the output slot so nothing can be taken, while the
		       	 // grid ingredients stay where they are.
		       	 event.getInventory().setResult(null);
		      }
		} else if (event.getInventory().getResult().getType() == Material.IRON_BARDING) {
	      if (!player.hasPermission("armorsaddles.iron")) {
	        player.sendMessage(ChatColor.BLUE + "Not enough perms for this build");
	        event.getInventory().setResult(null);
	      }
	    } else if (event.getInventory().getResult().getType() == Material.GOLD_BARDING) {
		      if (!player.hasPermission("armorsaddles.gold")) {
		        player.sendMessage(ChatColor.BLUE + "Not enough perms for this build");
		        event.getInventory().setResult(null);
		      }
		    } else if (event.getInventory().getResult().getType() == Material.DIAMOND_BARDING) {
		      if (!player.hasPermission("armorsaddles.diamond")) {
		        player.sendMessage(ChatColor.BLUE + "Not enough perms for this build");
		        event.getInventory().setResult(null);
		      }
		    } else if (event.getInventory().getResult().getType() == Material.NAME_TAG) {
		      if (!player.hasPermission("armorsaddles.nametag")) {
		        player.sendMessage(ChatColor.BLUE + "Not enough perms for this build");
		        event.getInventory().setResult(null);
		      }
		    }
	}
}
