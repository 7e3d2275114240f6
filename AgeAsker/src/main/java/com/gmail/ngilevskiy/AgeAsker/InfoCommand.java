/*
 * Prints an information banner for /AgeAsker with the plugin name, credits, version and a
 * greeting.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCommand implements CommandExecutor {
	AgeAsker plugin;

	public InfoCommand(AgeAsker instance)
	{
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Matches the alias as typed, ignoring case; any other label returns false, so Bukkit
		// shows the command's usage text.
		if (label.equalsIgnoreCase("AgeAsker"))
		{
			// Players see the version read from the plugin description and a greeting that uses
			// their display name. The console, or any other sender that is not a player, gets the
			// same banner with a fixed version text and a console greeting.
			if (sender instanceof Player)
			{
				Player player = (Player)sender;
				sender.sendMessage(ChatColor.GOLD + "-=-=-=-=-=" + ChatColor.LIGHT_PURPLE + "AgeAsker" + ChatColor.GOLD + "-=-=-=-=-=");
				sender.sendMessage(ChatColor.DARK_GREEN + "Created by: " + ChatColor.BLUE + "ExampleAuthor");
				sender.sendMessage(ChatColor.DARK_GREEN + "Version: " + ChatColor.BLUE + plugin.getDescription().getVersion() + " (Infinity)");
				sender.sendMessage(ChatColor.DARK_GREEN + "Plugin sponsored by: " + ChatColor.AQUA + "Beastnode");
				sender.sendMessage(ChatColor.YELLOW + "Have fun with the plugin " + player.getDisplayName() + "!");
				sender.sendMessage(ChatColor.GOLD + "-=-=-=-=-="  + ChatColor.GOLD + "-=-=-=-="  + ChatColor.GOLD + "-=-=-=-=-=");
				// One exact account name, compared case-sensitively, gets an extra line.
				if (player.getName().equals("ExampleAuthor"))
				{
					player.sendMessage(ChatColor.BOLD + "" + ChatColor.GREEN + "Hello oh great creator, how are you?");
				}
				// Returning true tells Bukkit the command was handled, so no usage text is shown.
				return true;
			}
			else
			{	
				sender.sendMessage(ChatColor.GOLD + "-=-=-=-=-=" + ChatColor.LIGHT_PURPLE + "AgeAsker" + ChatColor.GOLD + "-=-=-=-=-=");
				sender.sendMessage(ChatColor.DARK_GREEN + "Created by: " + ChatColor.BLUE + "ExampleAuthor");
				sender.sendMessage(ChatColor.DARK_GREEN + "Version: " + ChatColor.BLUE + "1.0 (Infinity)");
				sender.sendMessage(ChatColor.DARK_GREEN + "Plugin sponsored by: " + ChatColor.AQUA + "Beastnode");
				sender.sendMessage(ChatColor.YELLOW + "Have fun with the plugin! (and being a console who can't actually play :P)");
				sender.sendMessage(ChatColor.GOLD + "-=-=-=-=-="  + ChatColor.GOLD + "-=-=-=-="  + ChatColor.GOLD + "-=-=-=-=-=");
				return true;
			}
		}
		return false;
	}
}
