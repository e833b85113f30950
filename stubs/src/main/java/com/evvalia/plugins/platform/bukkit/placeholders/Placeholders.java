// Stand-in for the maker's framework and the placeholder plug-in (not served anywhere): %<expansion>_<id>% placeholders.
package com.evvalia.plugins.platform.bukkit.placeholders;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evvalia.plugins.PluginLoader;
import org.bukkit.entity.Player;

public abstract class Placeholders {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([a-z0-9]+)_([^%]+)%");
    private static final Map<String, Placeholders> EXPANSIONS = new HashMap<>();
    private final PluginLoader<?> loader;

    protected Placeholders(PluginLoader<?> loader) {
        this.loader = loader;
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);

    // under the plug-in's name in lower case
    public void register() {
        EXPANSIONS.put(loader.getName().toLowerCase(), this);
    }

    public static String setPlaceholders(Player player, String text) {
        return PLACEHOLDER.matcher(text).replaceAll(match -> {
            Placeholders expansion = EXPANSIONS.get(match.group(1));
            // A null result throws here, whereas PlaceholderAPI leaves the placeholder text as it
            // is.
            return Matcher.quoteReplacement(expansion == null ? match.group() : expansion.onPlaceholderRequest(player, match.group(2)));
        });
    }
}
