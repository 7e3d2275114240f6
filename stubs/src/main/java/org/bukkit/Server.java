// Stand-in for the Bukkit API: the server members that the plug-ins call.
package org.bukkit;

import java.util.Iterator;

import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	boolean addRecipe(ShapedRecipe recipe);

	/** Walks the server's recipes; its remove() takes a recipe off the server. */
	Iterator<Recipe> recipeIterator();
}
