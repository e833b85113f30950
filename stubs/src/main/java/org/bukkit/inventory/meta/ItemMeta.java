// Stand-in for the Bukkit server API (host): an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
    private String displayName = "";
    private List<String> lore = new ArrayList<>();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public String toString() {
        return displayName + " " + lore;
    }
}
