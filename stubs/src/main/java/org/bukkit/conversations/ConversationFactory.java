// Stand-in for the Bukkit API: builds conversations from the settings given to it. Timeouts are not modelled.
package org.bukkit.conversations;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each setter stores one setting and returns the factory; buildConversation passes them all to a
 * new Conversation.
 */
public class ConversationFactory {
	private Prompt firstPrompt;
	private ConversationPrefix prefix;
	private String escapeSequence;
	private boolean localEcho = true, modal = true;

	public ConversationFactory(JavaPlugin plugin) {
	}

	public ConversationFactory withFirstPrompt(Prompt prompt) {
		firstPrompt = prompt;
		return this;
	}

	public ConversationFactory withPrefix(ConversationPrefix prefix) {
		this.prefix = prefix;
		return this;
	}

	public ConversationFactory withEscapeSequence(String escapeSequence) {
		this.escapeSequence = escapeSequence;
		return this;
	}

	public ConversationFactory withLocalEcho(boolean localEcho) {
		this.localEcho = localEcho;
		return this;
	}

	public ConversationFactory withModality(boolean modal) {
		this.modal = modal;
		return this;
	}

	public ConversationFactory withTimeout(int seconds) {
		return this;
	}

	public Conversation buildConversation(Conversable forWhom) {
		return new Conversation(forWhom, firstPrompt, prefix, escapeSequence, localEcho, modal);
	}
}
