// Stand-in for the Bukkit API: runs tasks on the server's thread once their tick comes; ticks advance only by tick().
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + Math.max(1, delay));
	}

	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			List<Runnable> due = new ArrayList<>();
			tasks.forEach((task, at) -> {
				if (at <= now) {
					due.add(task);
				}
			});
			for (Runnable task : due) {
				tasks.remove(task);
				task.run();
			}
		}
	}
}
