// Stand-in for the Bukkit API: the materials that the plug-ins name, AIR, and STONE and DIRT to build with.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, WOOL, SIGN_POST, WALL_SIGN, SADDLE, IRON_BARDING, GOLD_BARDING, DIAMOND_BARDING, NAME_TAG,
	MONSTER_EGG, LEATHER, STRING, IRON_INGOT, GOLD_INGOT, DIAMOND, PAPER, WHEAT, EGG, APPLE
}
