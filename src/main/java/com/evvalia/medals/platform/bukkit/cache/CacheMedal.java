package com.evvalia.medals.platform.bukkit.cache;

import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.models.CurrentMedalModel;
import com.evvalia.medals.platform.bukkit.models.MedalModel;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * A player's chosen medals, slot to medal
 */
public class CacheMedal {
    private final Player player;
    private final Cache<Integer, CurrentMedalModel> medals = CacheBuilder.newBuilder().build();

    /**
     * Loads the player's medals from the database
     * @param player Player the cache belongs to
     */
    public CacheMedal(Player player) {
        this.player = player;
        MedalsManager manager = MedalsManager.getInstance();
        manager.getDatabase().loadFromJson(player.getUniqueId()).forEach((slot, id) -> {
            Medal medal = manager.getMedal(id);
            if (medal != null) medals.put(slot, new CurrentMedalModel(this, (MedalModel) medal, slot));
        });
    }

    public CurrentMedalModel getMedal(int slot) {
        return medals.getIfPresent(slot);
    }

    public void setMedal(int slot, Medal medal) {
        medals.put(slot, new CurrentMedalModel(this, (MedalModel) medal, slot));
        if (MedalsOptions.databaseUpdate) save();
    }

    public void removeMedal(int slot) {
        medals.invalidate(slot);
        if (MedalsOptions.databaseUpdate) save();
    }

    public Cache<Integer, CurrentMedalModel> getMedals() {
        return medals;
    }

    public Player getBukkitPlayer() {
        return player;
    }

    /**
     * @param secured Whether every icon after the first is hidden
     * @return Icons of the player's medals
     */
    public String getMedalsIcons(boolean secured) {
        return MedalsManager.getInstance().getApi().getCurrentMedalsIcons(player, secured);
    }

    /**
     * Writes the player's medals to the database
     */
    public void save() {
        HashMap<Integer, String> ids = new HashMap<>();
        medals.asMap().forEach((slot, medal) -> ids.put(slot, medal.getMedal().getId()));
        MedalsManager.getInstance().getDatabase().save(player.getUniqueId(), ids);
    }
}
