// Stand-in for the Bukkit server API (host): the few materials the shipped medals use.
package org.bukkit;

public enum Material {
    NAME_TAG, GOLD_INGOT, IRON_INGOT, DIAMOND;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) return material;
        }
        return null;
    }
}
