// Stand-in for the Bukkit API: holds the plug-ins by name and hands each event to the @EventHandler methods that take
// it, in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventPriority priority) {
	}

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getDescription().getName().toLowerCase(), plugin);
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name.toLowerCase());
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(true);
	}

	/**
	 * Listeners stay registered; Bukkit unregisters a disabled plug-in's listeners.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, handler.priority()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	public void callEvent(Event event) {
		for (Handler handler : List.copyOf(handlers)) {
			// A handler taking a supertype, such as PlayerEvent, gets each event of that type
			// here; Bukkit refuses to register it.
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
							+ " to " + handler.listener.getClass().getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
