/*
 * Asks for a birth date as mm/dd/yyyy and repairs out-of-range parts instead of rejecting them. It
 * then counts the age in whole years and stores the birthday, today and the age as session data
 * for ReAssurePrompt to confirm.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.ValidatingPrompt;
import org.joda.time.LocalDate;
import org.joda.time.Years;

public class AgePrompt extends ValidatingPrompt
{
	AgeAsker plugin;

	public AgePrompt(AgeAsker instance)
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
		// Only two digits, two digits and four digits separated by slashes pass, so the three
		// parts below always exist and fit in an int; any other input is asked again.
		if (s.matches("\\d{2}/\\d{2}/\\d{4}"))
			return true;
		else
			return false;
	}
	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String s) 
	{
		String[] dates = s.split("/"); //splits all numbers into list
		String month = dates[0];
		String day = dates[1];
		String year = dates[2];

		//default values
		int m = 1;
		int y = 2013;
		int d = 1;
		LocalDate today = new LocalDate();
		try
		{
			m = Integer.parseInt(month);
			d = Integer.parseInt(day);
			y = Integer.parseInt(year);

			// A year after the current one falls back to 2013, and a month outside 1 to 12 becomes
			// 1.
			if (y > today.getYear())
				y = 2013;
			if(m > 12 || m < 1)
				m = 1;


			// A day outside its month's range becomes 1, for example day 31 in month 4.
			if ((m == 9 || m == 4 || m == 6|| m == 11) && (d > 30 || d < 1))
				d = 1;
			if ((m == 1 || m == 3 || m == 5|| m == 7 || m == 8 || m == 10 || m == 12) && (d > 31 || d < 1))
				d = 1;

			if (m == 2)
			{
				// A leap year (divisible by 4, and a century only when divisible by 400) allows
				// February 29.
				if (y % 4 != 0 || (y % 100 == 0 && y % 400 != 0))
				{
					if (d > 28 || d < 1)
					{
						d = 1;
					}
				}
				else
				{
					if (d > 29 || d < 1)
					{
						d = 1;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();//in case something breaks
			return END_OF_CONVERSATION;
		}
		LocalDate bday = new LocalDate(y, m, d);
		// Counts only whole years, so a player whose birthday is still ahead this year is one less
		// than the difference of the years.
		int age = Years.yearsBetween(bday, today).getYears();
		context.setSessionData("birthday", bday);
		context.setSessionData("today", today);
		context.setSessionData("age", age);
		return new ReAssurePrompt(plugin);
	}

}
