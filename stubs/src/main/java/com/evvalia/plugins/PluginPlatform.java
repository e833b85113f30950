// Stand-in for the maker's framework (not served anywhere): what the server can do.
package com.evvalia.plugins;

public final class PluginPlatform {
    // Clickable chat, unless the server was started without it (-DchatInteract=false).
    public static boolean isChatInteractCompatible() {
        return !"false".equals(System.getProperty("chatInteract"));
    }
}
