// Stand-in for the Bukkit API: the server members that the plug-ins call.
package org.bukkit;

import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	boolean addRecipe(ShapedRecipe recipe);

	void clearRecipes();
}
