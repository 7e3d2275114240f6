// Stand-in for the Bukkit API: a stack of one material, with a data value.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack stack && type == stack.type && amount == stack.amount
				&& durability == stack.durability;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + amount * 7 + durability;
	}

	/**
	 * Gives TYPE:data xN, data left out when zero; Bukkit gives ItemStack{TYPE x N}.
	 */
	@Override
	public String toString() {
		return type + (durability == 0 ? "" : ":" + durability) + " x" + amount;
	}
}
