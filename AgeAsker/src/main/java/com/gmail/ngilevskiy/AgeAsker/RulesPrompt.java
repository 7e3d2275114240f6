/*
 * Asks a conversing player whether they have read and agreed to the rules. A no or maybe answer
 * sends a message and ends the conversation, while a yes moves on to AgePrompt.
 */
package com.gmail.ngilevskiy.AgeAsker;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.FixedSetPrompt;
import org.bukkit.conversations.Prompt;

public class RulesPrompt extends FixedSetPrompt {

	AgeAsker plugin;
	public RulesPrompt(AgeAsker instance) {
		// Only these exact strings pass validation, so case variants such as "YES" are rejected
		// and the question is asked again.
		super("yes", "Yes", "y", "Y", "n", "N", "no", "No", "Maybe", "maybe");
		this.plugin = instance;
	}

	@Override
	public String getPromptText(ConversationContext context) {
		return ChatColor.DARK_AQUA + "Have you read the rules, and agree to them?";
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext context,
			String input) {
		if (input.equals("no") || input.equals("No") || input.equals("n") || input.equals("N")) {
			context.getForWhom().sendRawMessage(ChatColor.RED + "I am sorry but please read the rules and agree to them, or we feel that the server may not be right for you");
			return Prompt.END_OF_CONVERSATION;
		}
		else if (input.equals("maybe") || input.equals("Maybe")) {
			context.getForWhom().sendRawMessage(ChatColor.YELLOW + "Well then 'maybe' you should re-read the rules and try again!");
			return Prompt.END_OF_CONVERSATION;
		}
		// Only the yes variants reach here, because the fixed set filters out everything else.
		return new AgePrompt(plugin);
	}


}
