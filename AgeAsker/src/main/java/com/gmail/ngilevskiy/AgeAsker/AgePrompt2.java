/*
 * Asks for a birth date and decides the outcome in one step. Input that is not a real date ends
 * the conversation, and an age below MinAge is recorded as failed. Otherwise the player is
 * recorded as passed and moved from AskGroup to ToGroup. Unlike AgePrompt, it stores the raw input
 * text in the maps and asks for no confirmation.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.ValidatingPrompt;
import org.bukkit.entity.Player;
import org.joda.time.LocalDate;
import org.joda.time.Years;

public class AgePrompt2 extends ValidatingPrompt 
{

	AgeAsker plugin;

	public AgePrompt2(AgeAsker instance)
	{
		plugin = instance;
	}

	@Override
	public String getPromptText(ConversationContext context) 
	{
		return ChatColor.DARK_AQUA + "Please enter your Date of birth mm/dd/yyyy";
	}
	@Override
	protected boolean isInputValid(ConversationContext context, String s) 
	{
		// Only input made entirely of letters is refused and asked again; anything else, such as
		// "12/31", passes here and is parsed below.
		if (s.matches("[a-zA-Z]+"))
		{
			return false;
		}
		return true;
	}
	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String s) 
	{
		Player p = (Player)context.getForWhom();

		int m = 1;
		int y = 2013;
		int d = 1;
		LocalDate bday;
		// Input without three parts, parts that do not parse and a date that does not exist end
		// the conversation.
		try
		{
			String[] dates = s.split("/");
			String month = dates[0];
			String day = dates[1];
			String year = dates[2];
			m = Integer.parseInt(month);
			d = Integer.parseInt(day);
			y = Integer.parseInt(year);
			bday = new LocalDate(y, m , d);
		}
		catch (Exception e)
		{
			e.printStackTrace();//in case something breaks
			return END_OF_CONVERSATION;
		}
		LocalDate today = new LocalDate();
		int age = Years.yearsBetween(bday, today).getYears();
		// Age is counted in whole years, so a player who turns exactly MinAge today passes.
		if (age < plugin.MinAge)
		{
			plugin.bad.put(p.getName(), s);
			context.getForWhom().sendRawMessage(plugin.name + ChatColor.YELLOW + "We are sorry but you are too young, you will have to be added by staff manually (They are notified)");
		}
		else
		{
			plugin.good.put(p.getName(), s);
			context.getForWhom().sendRawMessage(plugin.name + ChatColor.GREEN + "You have been successfully promoted, have fun!");
			plugin.p.playerAddGroup(p, plugin.getConfig().getString("ToGroup"));
			plugin.p.playerRemoveGroup(p, plugin.group);
		}
		context.getForWhom().sendRawMessage(ChatColor.YELLOW + "Interview finished");
		context.getForWhom().sendRawMessage(ChatColor.LIGHT_PURPLE + "------------------");
		return END_OF_CONVERSATION;
	}
}
