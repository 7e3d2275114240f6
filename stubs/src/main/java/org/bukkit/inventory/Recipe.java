// Stand-in for the Bukkit API: a crafting recipe, known by its result.
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
