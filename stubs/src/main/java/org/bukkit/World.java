// Stand-in for the Bukkit API: a world whose blocks are a plain map keyed by x y z; an unset position is AIR.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class World {
	private final Map<String, BlockState> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public BlockState getState(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, new BlockState(Material.AIR));
	}

	public void setState(int x, int y, int z, BlockState state) {
		blocks.put(x + " " + y + " " + z, state);
	}
}
