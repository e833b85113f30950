/*
 * Contract for reading the medal list and a player's current medals by slot, setting or removing a
 * medal, reading the stored slot-to-id map by UUID, and getting the plug-in's name, version and
 * premium flag.
 */
package com.evvalia.products.leafmedals.platform.bukkit;

import com.evvalia.products.leafmedals.platform.bukkit.objects.CurrentMedal;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Public API of the medals plug-in
 */
public interface LeafMedalsAPI {
    List<Medal> getMedals();

    void setMedal(Player player, int slot, Medal medal);

    HashMap<Integer, CurrentMedal> getCurrentMedals(Player player);

    int getMaxMedals();

    String getVersion();

    String getName();

    boolean isPremium();

    HashMap<Integer, String> getLastMedalsFromDatabase(UUID uniqueId);

    void removeMedal(Player player, int slot);

    String getCurrentMedalsIcons(Player player, boolean securedPlaceholder);
}
