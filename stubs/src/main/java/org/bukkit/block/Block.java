// Stand-in for the Bukkit API: one position in a World.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stands for one position and passes each read and write to its World.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return getState().getType();
	}

	public void setType(Material type) {
		world.setState(x, y, z, new BlockState(type));
	}

	public BlockState getState() {
		return world.getState(x, y, z);
	}

	public void setState(BlockState state) {
		world.setState(x, y, z, state);
	}

	public Block getRelative(BlockFace face) {
		return new Block(world, x + face.dx, y + face.dy, z + face.dz);
	}
}
