// Stand-in for the maker's framework (not served anywhere): builds an item from a material id.
package com.evvalia.plugins.platform.bukkit.resources.items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemCreator {
    private final Material material;

    private ItemCreator(Material material) {
        this.material = material;
    }

    // null when the id names no material
    public static ItemCreator buildFrom(String id) {
        Material material = Material.matchMaterial(id);
        return material == null ? null : new ItemCreator(material);
    }

    public ItemStack build() {
        return new ItemStack(material);
    }
}
