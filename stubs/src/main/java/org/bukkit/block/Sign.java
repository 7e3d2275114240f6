// Stand-in for the Bukkit API: a sign block's state, holding its four lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Material type, String[] lines) {
		super(type);
		this.lines = lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}
}
