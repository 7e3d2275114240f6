/*
 * Shows one of the two result maps for /listNM pass or /listNM fail, one line per player with the
 * stored birthday text.
 */
package com.gmail.ngilevskiy.AgeAsker;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ListCommand implements CommandExecutor{
	AgeAsker plugin;

	public ListCommand(AgeAsker instance)
	{
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{

		if (label.equalsIgnoreCase("listNM"))
		{
			// The argument count is checked before the permission, so a sender without
			// ageasker.list who gives the wrong count still sees the usage line.
			if (args.length != 1)
			{
				sender.sendMessage(plugin.name + ChatColor.RED + "Invalid usage: /listnm <pass/fail>");
				return true;
			}

			else if (sender.hasPermission("ageasker.list"))
			{
				if (args[0].equalsIgnoreCase("pass"))
				{
					sender.sendMessage(plugin.name + ChatColor.GOLD + "List of recently approved players:");
					// HashMap order is unspecified, so entries do not come out in the order they
					// were added; an empty map prints only the heading and the dashed footer.
					for (Map.Entry<String, String> s: plugin.good.entrySet())
					{
						sender.sendMessage(ChatColor.AQUA + s.getKey() + "     " + s.getValue());
					}
					sender.sendMessage(ChatColor.GOLD + "-------------------------");
					return true;

				}

				else if (args[0].equalsIgnoreCase("fail"))
				{
					sender.sendMessage(plugin.name + ChatColor.GOLD + "List of recently disapproved players:");
					for (Map.Entry<String, String> s: plugin.bad.entrySet())
					{
						sender.sendMessage(ChatColor.AQUA + s.getKey() + "     " + s.getValue());
					}
					sender.sendMessage(ChatColor.GOLD + "-------------------------");
					return true;
				}

				else
				{
					// Any argument other than pass or fail, in any letter case, gets the usage
					// line.
					sender.sendMessage(plugin.name + ChatColor.RED + "Invalid usage: /listnm <pass/fail>");
					return true;
				}
			}
			else
			{
				sender.sendMessage(plugin.name + ChatColor.RED + "Insufficient perms");
				return true;
			}
		}
		return false;
	}

}
