// Stand-in for the Bukkit API: a task that schedules itself on the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.getServer().getScheduler().runTaskLater(plugin, this, delay);
	}
}
