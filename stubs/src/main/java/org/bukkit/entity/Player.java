// Stand-in for the Bukkit API: an online player. Their messages go to the console's output; sendMessage is held back
// while they are in a modal conversation, and sendRawMessage always arrives.
package org.bukkit.entity;

import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;

public class Player implements HumanEntity, CommandSender, Conversable {
	private final String name;
	private final Set<String> permissions;
	private final Consumer<String> output;
	private Conversation conversation;

	/** permissions holds lower-case nodes. */
	public Player(String name, Set<String> permissions, Consumer<String> output) {
		this.name = name;
		this.permissions = permissions;
		this.output = output;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	@Override
	public void sendMessage(String message) {
		if (conversation == null || !conversation.isModal()) {
			sendRawMessage(message);
		}
	}

	@Override
	public void sendRawMessage(String message) {
		output.accept(name + " <- " + ChatColor.stripColor(message));
	}

	public boolean isConversing() {
		return conversation != null;
	}

	public void acceptConversationInput(String input) {
		conversation.acceptInput(input);
	}

	@Override
	public boolean beginConversation(Conversation conversation) {
		if (this.conversation != null) {
			return false;
		}
		this.conversation = conversation;
		return true;
	}

	@Override
	public void abandonConversation(Conversation conversation) {
		if (this.conversation == conversation) {
			this.conversation = null;
		}
	}
}
