// Stand-in for the Bukkit API: a 3x3 crafting recipe; a space in the shape is an empty slot.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] shape = {};

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapedRecipe shape(String... rows) {
		shape = rows;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public ItemStack getResult() {
		return result;
	}

	/** grid holds the nine slots row by row, null for an empty one. */
	public boolean matches(Material[] grid) {
		for (int slot = 0; slot < 9; slot++) {
			String row = slot / 3 < shape.length ? shape[slot / 3] : "";
			char key = slot % 3 < row.length() ? row.charAt(slot % 3) : ' ';
			if (ingredients.get(key) != grid[slot]) {
				return false;
			}
		}
		return true;
	}
}
