// Stand-in for the maker's framework (not served anywhere): sounds across server versions.
package com.evvalia.plugins.platform.bukkit.resources.xseries;

import org.bukkit.entity.Player;

public enum XSound {
    ENTITY_EXPERIENCE_ORB_PICKUP;

    public void play(Player player) {
        player.playSound(player, name(), 1f, 1f);
    }
}
