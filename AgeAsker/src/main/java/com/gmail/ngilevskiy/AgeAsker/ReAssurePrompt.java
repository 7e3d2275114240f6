/*
 * Shows the birthday and age that AgePrompt stored and asks the player to confirm them. A yes
 * records the result and, for a player old enough, moves them from AskGroup to ToGroup. A no sends
 * them back to AgePrompt to enter the date again.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.FixedSetPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class ReAssurePrompt extends FixedSetPrompt
{
	AgeAsker plugin;

	public ReAssurePrompt(AgeAsker instance)
	{
		super("yes", "Yes", "y", "Y", "n", "N", "no", "No"); //accepted answers (yes answers also need to be recognised in acceptValidatedInput)
		plugin = instance;
	}
	@Override
	public String getPromptText(ConversationContext context)
	{
		// The birthday is a Joda LocalDate, so it prints in year-month-day order.
		return ChatColor.DARK_AQUA + "Is your birthday correct: " + ChatColor.GOLD
				+ context.getSessionData("birthday").toString() + ChatColor.DARK_AQUA
				+ " currently aged " + ChatColor.GOLD + context.getSessionData("age").toString()
				+ ChatColor.AQUA + "?";
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String s) 
	{
		Player p = (Player)context.getForWhom(); // obtains the player object

		// The fixed set has already refused anything outside its eight answers, so reaching the
		// else branch means one of the no forms.
		if (s.equalsIgnoreCase("Yes") || s.equalsIgnoreCase("y"))
		{
			// AgePrompt stored the age as a boxed int, so the cast unboxes it for the comparison.
			if ((Integer)context.getSessionData("age") < plugin.MinAge)
			{
				plugin.bad.put(p.getName(), context.getSessionData("birthday").toString());
				context.getForWhom().sendRawMessage(plugin.name + ChatColor.YELLOW + "We are sorry but you are too young, you will have to be added by staff manually (They are notified)");
			}
			else
			{
				plugin.good.put(p.getName(), context.getSessionData("birthday").toString());
				context.getForWhom().sendRawMessage(plugin.name + ChatColor.GREEN + "You have been successfully promoted, have fun!");
				plugin.p.playerAddGroup(p, plugin.getConfig().getString("ToGroup"));
				plugin.p.playerRemoveGroup(p, plugin.group);
			}
			context.getForWhom().sendRawMessage(ChatColor.YELLOW + "Interview finished");
			context.getForWhom().sendRawMessage(ChatColor.LIGHT_PURPLE + "------------------");
			return END_OF_CONVERSATION;
		}
		else
		{
			return new AgePrompt(plugin);
		}
	}

}
