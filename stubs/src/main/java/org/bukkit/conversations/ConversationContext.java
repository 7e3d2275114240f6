// Stand-in for the Bukkit API: who a conversation is with, and the data its prompts share.
package org.bukkit.conversations;

import java.util.HashMap;
import java.util.Map;

public class ConversationContext {
	private final Conversable forWhom;
	private final Map<Object, Object> sessionData = new HashMap<>();

	public ConversationContext(Conversable forWhom) {
		this.forWhom = forWhom;
	}

	public Conversable getForWhom() {
		return forWhom;
	}

	public Object getSessionData(Object key) {
		return sessionData.get(key);
	}

	public void setSessionData(Object key, Object value) {
		sessionData.put(key, value);
	}
}
