/*
 * Puts newly joined players who still hold the ask group on a timed waiting list. While they are
 * on it, the bare /upme command is blocked, and so is their chat when the Talk option is off. A
 * delayed task takes each player off the list after the configured time, and leaving the server
 * takes them off early.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Newbie implements Listener 
{
	public AgeAsker plugin;

	public Newbie(AgeAsker instance)
	{
		plugin = instance;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		final Player player = event.getPlayer(); //obtains player as object 

		// Only players in AskGroup and not yet in ToGroup wait; with WaitTime off nobody is
		// listed, so /upme is never blocked here.
		if (plugin.p.playerInGroup(player, plugin.group) && !plugin.p.playerInGroup(player,plugin.getConfig().getString("ToGroup")))
		{
			if (plugin.getConfig().getBoolean("WaitTime"))
			{
				plugin.nono.add(player);
				plugin.log.info("[AgeAsker] " + player.getName() + " has entered the no command zone");

				player.sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------------------------");
				player.sendMessage(plugin.name + ChatColor.GOLD + "After " + ChatColor.GREEN + plugin.getConfig().getInt("Time") + ChatColor.GOLD + " seconds you can try get promoted");
				player.sendMessage(plugin.name + ChatColor.GOLD + "In the meantime please read the rules");
				player.sendMessage(ChatColor.LIGHT_PURPLE + "-----------------------------------------");

				// Runs once on the main thread after plugin.time ticks, for example 1200 ticks for
				// a Time of 60 seconds.
				new BukkitRunnable()
				{
					@Override
					public void run()
					{
						player.sendMessage(plugin.name + ChatColor.GREEN + "You can now do /upme (/exit will exit from the conversation)");
						plugin.nono.remove(player);
					}
				}.runTaskLater(plugin, plugin.time);
			}
		}
	}

	@EventHandler
	public void onPlayerExit(PlayerQuitEvent event)
	{
		Player player = event.getPlayer();
		if (plugin.nono.contains(player))
		{
			plugin.nono.remove(player);
			plugin.log.info("[AgeAsker] " + player.getName() + " removed from no-command list");
		}
	}

	@EventHandler
	public void onPlayerTalk(AsyncPlayerChatEvent event)
	{
		// Chat is blocked only when Talk is false, and then only for listed players.
		if (!plugin.getConfig().getBoolean("Talk"))
		{
			if (!plugin.nono.contains(event.getPlayer()))
				return;
			else
				event.setCancelled(true);
		}
		
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event)
	{
		Player p = event.getPlayer();
		if(plugin.nono.contains(p))
		{
			// The whole message is compared ignoring case, so only the bare command is stopped;
			// cancelling the event keeps the command from running.
			if (event.getMessage().equalsIgnoreCase("/upme"))
			{
				p.sendMessage(plugin.name + ChatColor.RED + "Please wait until message appears allowing you to do /upme");
				// Divides the ticks by 20 to show seconds again.
				p.sendMessage(plugin.name + ChatColor.RED + "Happens " + plugin.time /20 + " seconds after joining");
				p.sendMessage(plugin.name + ChatColor.RED + "Please read the rules in the meantime");
				event.setCancelled(true);
			}
		}
	}

}
