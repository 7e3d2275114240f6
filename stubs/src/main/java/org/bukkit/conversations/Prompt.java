// Stand-in for the Bukkit API: one step of a conversation; END_OF_CONVERSATION (null) ends it.
package org.bukkit.conversations;

public interface Prompt {
	Prompt END_OF_CONVERSATION = null;

	String getPromptText(ConversationContext context);

	boolean blocksForInput(ConversationContext context);

	Prompt acceptInput(ConversationContext context, String input);
}
