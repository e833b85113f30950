package com.evvalia.products.leafmedals.platform.bukkit.objects;

import java.util.List;

import org.bukkit.entity.Player;

public interface Medal {
    String getId();

    String getIcon();

    String getItemId();

    List<String> getDescription();

    String applyPlaceholders(Player player, String string);

    boolean matchs(String toParse);

    /**
     * @return Whether the medal has no permission or the player holds it
     */
    boolean hasPermission(Player player);
}
