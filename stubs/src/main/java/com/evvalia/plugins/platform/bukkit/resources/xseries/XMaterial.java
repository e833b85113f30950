// Stand-in for the maker's framework (not served anywhere): materials across server versions.
package com.evvalia.plugins.platform.bukkit.resources.xseries;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum XMaterial {
    NAME_TAG;

    public ItemStack parseItem() {
        return new ItemStack(Material.valueOf(name()));
    }
}
