// Stand-in for the maker's framework (not served anywhere): an inventory whose clicks the framework hands to it.
package com.evvalia.plugins.platform.bukkit.menu;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

public abstract class Menu implements InventoryHolder {
    public abstract void onClick(InventoryClickEvent event);
}
