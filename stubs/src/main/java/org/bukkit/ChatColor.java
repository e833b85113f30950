// Stand-in for the Bukkit server API (host): colour codes.
package org.bukkit;

public final class ChatColor {
    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)" + altColorChar + "([0-9a-fk-orx])", "\u00a7$1");
    }
}
