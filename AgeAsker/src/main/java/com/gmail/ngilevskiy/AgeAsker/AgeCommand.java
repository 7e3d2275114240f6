/*
 * Handles /upme by starting a chat conversation at RulesPrompt. Only a player who is still in the
 * configured ask group, is not yet in the target group and is absent from both result maps gets
 * one.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationPrefix;
import org.bukkit.entity.Player;

public class AgeCommand implements CommandExecutor 
{
	AgeAsker plugin;

	public AgeCommand(AgeAsker instance)
	{
		plugin = instance;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if (label.equalsIgnoreCase("upme"))
		{
			if (!(sender instanceof Player))
			{
				sender.sendMessage(plugin.name + ChatColor.LIGHT_PURPLE + "Have to be player to use this command");
				return true;           
			}
			Player player = (Player)sender; //obtains player object

			// Any one of these stops the command: not in AskGroup, already in ToGroup, or a name
			// already stored as passed or failed.
			if (!plugin.p.playerInGroup(player, plugin.group) || plugin.p.playerInGroup(player, plugin.getConfig().getString("ToGroup")) || plugin.bad.containsKey(player.getName()) || plugin.good.containsKey(player.getName()))
			{
				sender.sendMessage(plugin.name + ChatColor.YELLOW + "Incorrect rank or name already registered");
				return true;
			}

			//function to have conversation
			plugin.factory.withFirstPrompt(new RulesPrompt(plugin)).withPrefix(new ConversationPrefix()	{
				// The prefix tags each prompt line. The rest of the chain blocks other chat to the
				// player while the conversation runs, does not echo their answers, ends it after
				// 30 seconds without input and lets them leave by typing /exit.
				@Override
				public String getPrefix(ConversationContext context) {
					return ChatColor.DARK_AQUA + "[" +ChatColor.DARK_RED + "AgeAsker" + ChatColor.DARK_AQUA + "]" + " " + ChatColor.RESET;
				}}).withEscapeSequence("/exit").withLocalEcho(false).withModality(true).withTimeout(30).
				buildConversation(player).begin();
			return true;
		}
		return false;
	}
}
