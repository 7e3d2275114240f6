// Stand-in for the Bukkit API: someone who can hold a conversation.
package org.bukkit.conversations;

public interface Conversable {
	void sendRawMessage(String message);

	boolean beginConversation(Conversation conversation);

	void abandonConversation(Conversation conversation);
}
