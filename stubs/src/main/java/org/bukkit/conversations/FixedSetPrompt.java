// Stand-in for the Bukkit API: a prompt that accepts exactly the listed answers.
package org.bukkit.conversations;

import java.util.Arrays;
import java.util.List;

public abstract class FixedSetPrompt extends ValidatingPrompt {
	protected List<String> fixedSet;

	public FixedSetPrompt(String... fixedSet) {
		this.fixedSet = Arrays.asList(fixedSet);
	}

	@Override
	protected boolean isInputValid(ConversationContext context, String input) {
		return fixedSet.contains(input);
	}
}
