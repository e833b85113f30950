// Stand-in for the Bukkit server API (host): the example server's command map, plugin manager and inventories.
package org.bukkit;

import org.bukkit.command.CommandMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static CommandMap commandMap = new CommandMap();
    static PluginManager pluginManager = new PluginManager();

    public static CommandMap getCommandMap() {
        return commandMap;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }
}
