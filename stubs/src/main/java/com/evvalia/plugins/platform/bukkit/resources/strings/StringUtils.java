// Stand-in for the maker's framework (not served anywhere): placeholders and colours in a text.
package com.evvalia.plugins.platform.bukkit.resources.strings;

import com.evvalia.plugins.platform.bukkit.placeholders.Placeholders;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class StringUtils {
    public static String replace(Player player, String text, boolean colours) {
        text = Placeholders.setPlaceholders(player, text);
        return colours ? ChatColor.translateAlternateColorCodes('&', text) : text;
    }
}
