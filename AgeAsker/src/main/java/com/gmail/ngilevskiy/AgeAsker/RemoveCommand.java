/*
 * Empties the passed or failed result map for /clearlist pass or /clearlist fail, which lifts the
 * name check that makes /upme refuse those players.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RemoveCommand implements CommandExecutor 
{
	AgeAsker plugin;
	public RemoveCommand(AgeAsker instance)
	{
		plugin = instance;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) 
	{

		// The comparison ignores case, so it matches the registered clearlist label.
		if (label.equalsIgnoreCase("ClearList"))
		{
			// As in ListCommand, the argument count is checked before the AgeAsker.remove
			// permission.
			if (args.length != 1)
			{
				sender.sendMessage(plugin.name + ChatColor.RED + "Invalid Usage: /clearlist <pass/fail>");
				return true;
			}
			else if (sender.hasPermission("AgeAsker.remove"))
			{
				if (args[0].equalsIgnoreCase("pass"))
				{
					// Only the in-memory map is cleared; the empty map is what onDisable later
					// passes to SaveLoad for pass.dat.
					plugin.good.clear();
					sender.sendMessage(plugin.name + ChatColor.GREEN + "All values from approved players cleared");
					return true;
				}

				else if (args[0].equalsIgnoreCase("fail"))
				{
					plugin.bad.clear();
					sender.sendMessage(plugin.name + ChatColor.GREEN + "All values from disapproved players cleared");
					return true;
				}

				else
				{
					sender.sendMessage(plugin.name + ChatColor.RED + "Invalid Usage: /clearlist <pass/fail>");
					return true;
				}
			}
			else
			{
				sender.sendMessage(plugin.name + ChatColor.RED + "Insufficient permissions");
				return true;
			}
		}

		return false;
	}

}
