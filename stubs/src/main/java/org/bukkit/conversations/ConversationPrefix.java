// Stand-in for the Bukkit API: the text put before every prompt.
package org.bukkit.conversations;

public interface ConversationPrefix {
	String getPrefix(ConversationContext context);
}
