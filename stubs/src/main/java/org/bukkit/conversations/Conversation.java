// Stand-in for the Bukkit API: a running conversation. Each input goes to the current prompt, and the next prompt's
// text goes out after the prefix; the escape sequence or END_OF_CONVERSATION ends it.
package org.bukkit.conversations;

public class Conversation {
	private final Conversable forWhom;
	private final ConversationContext context;
	private final ConversationPrefix prefix;
	private final String escapeSequence;
	private final boolean localEcho, modal;
	private Prompt current;

	public Conversation(Conversable forWhom, Prompt firstPrompt, ConversationPrefix prefix, String escapeSequence,
			boolean localEcho, boolean modal) {
		this.forWhom = forWhom;
		this.context = new ConversationContext(forWhom);
		this.current = firstPrompt;
		this.prefix = prefix;
		this.escapeSequence = escapeSequence;
		this.localEcho = localEcho;
		this.modal = modal;
	}

	public boolean isModal() {
		return modal;
	}

	public void begin() {
		if (forWhom.beginConversation(this)) {
			outputNextPrompt();
		}
	}

	public void acceptInput(String input) {
		if (localEcho) {
			forWhom.sendRawMessage(prefix.getPrefix(context) + input);
		}
		if (input.equals(escapeSequence)) {
			current = Prompt.END_OF_CONVERSATION;
		} else {
			current = current.acceptInput(context, input);
		}
		outputNextPrompt();
	}

	private void outputNextPrompt() {
		while (current != Prompt.END_OF_CONVERSATION) {
			forWhom.sendRawMessage(prefix.getPrefix(context) + current.getPromptText(context));
			if (current.blocksForInput(context)) {
				return;
			}
			current = current.acceptInput(context, null);
		}
		forWhom.abandonConversation(this);
	}
}
