// Stand-in for the Bukkit API: a flat YAML configuration, read and written with SnakeYAML, over a map of defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values read from the file override the defaults key by key. Keys are flat and never split on
 * dots, unlike Bukkit, which treats dotted paths as nested sections.
 */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** Reads file where it exists, with the YAML in defaults (if any) as the defaults. */
	public static FileConfiguration load(File file, InputStream defaults) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (defaults != null) {
			try (defaults) {
				putAll(config.defaults, new Yaml().load(defaults));
			}
		}
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				putAll(config.values, new Yaml().load(in));
			}
		}
		return config;
	}

	private static void putAll(Map<String, Object> into, Map<String, Object> from) {
		if (from != null) {
			into.putAll(from);
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		if (options.copyDefaults) {
			out.putAll(defaults);
		}
		out.putAll(values);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			new Yaml(style).dump(out, writer);
		}
	}

	public Options options() {
		return options;
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
