// Stand-in for the maker's framework (not served anywhere): a YAML config, read with SnakeYAML.
package com.evvalia.plugins;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.yaml.snakeyaml.Yaml;

public class PluginConfig<T> {
    private final Object data;

    public PluginConfig(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            data = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = data;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    // "" when missing; & colour codes translated
    public String getString(String path) {
        Object value = get(path);
        return value == null ? "" : ChatColor.translateAlternateColorCodes('&', String.valueOf(value));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
        return list;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public Set<String> getKeys(String path) {
        Set<String> keys = new LinkedHashSet<>();
        if (get(path) instanceof Map<?, ?> map) map.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}
