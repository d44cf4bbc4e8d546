// Stand-in for the Bukkit API: a section of a YAML configuration, where a dotted path names nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return values.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	/** Stores value at path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		String head = path.substring(0, dot);
		ConfigurationSection section = getConfigurationSection(head);
		if (section == null) {
			if (value == null) {
				return;
			}
			section = new ConfigurationSection(new LinkedHashMap<String, Object>());
			values.put(head, section.values);
		}
		section.set(path.substring(dot + 1), value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** A new list of the strings at path, empty where there is none. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/** The keys of this section; deep adds every key below it, as a dotted path. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (String key : values.keySet()) {
			keys.add(key);
			ConfigurationSection section = getConfigurationSection(key);
			if (deep && section != null) {
				for (String below : section.getKeys(true)) {
					keys.add(key + "." + below);
				}
			}
		}
		return keys;
	}
}
