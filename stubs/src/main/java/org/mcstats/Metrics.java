// Stand-in for the mcstats Metrics class: it keeps the plugins/PluginMetrics folder that statistics use, fails with an
// IOException when that folder can't be made, and sends nothing.
package org.mcstats;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
		File folder = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics");
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Could not create " + folder);
		}
	}

	public boolean start() {
		return true;
	}
}
