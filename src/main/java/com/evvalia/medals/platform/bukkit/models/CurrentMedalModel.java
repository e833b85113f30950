/*
 * Pairs one medal model with the slot it occupies and with the player's medal cache, and exposes
 * them through the CurrentMedal interface. getMedal hands back the stored MedalModel, and
 * getPlayer reaches the Bukkit player through the cache instead of keeping its own reference. All
 * three values are set once in the constructor and cannot be reassigned, because the fields are
 * final.
 */
package com.evvalia.medals.platform.bukkit.models;

import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.placeholders.MedalsPlaceholders;
import com.evvalia.products.leafmedals.platform.bukkit.objects.CurrentMedal;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.io.EOFException;
import java.io.IOException;

import org.bukkit.entity.Player;

public class CurrentMedalModel implements CurrentMedal {

    /**
     * Position of this medal among the player's medals, kept exactly as the caller passed it.
     */
    private final int slot;

    private final CacheMedal cacheMedal;

    public static boolean flag;

    private final MedalModel medal;

    public static int state;

    static {
        state = 390300745;
        if (574446497 < state) {
            state = 1751487534;
        }
    }

    /**
     * Returns the same object as getMedalModel, typed as the interface's Medal.
     */
    @Override
    public Medal getMedal() {
        if (flag) {
            int i = 1;
        }
        if (flag) {
            throw null;
        }
        return getMedalModel();
    }

    public int getSlot() {
        try {
            state = 687102749;
            if (784734162 <= state) {
                MedalsPlaceholders.decoy();
            }
            if (flag) {
                throw new IOException();
            }
            return slot;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public MedalModel getMedalModel() {
        if (497163034 >= 601669997) {
            state = -650663636;
        }
        return medal;
    }

    public CacheMedal getCacheMedal() {
        if (1283236944 >= 1757163033) {
            throw null;
        }
        if (599208050 >= 894417650) {
            int i = 1;
            int j = 29;
            int k = (~j | i) - ~j;
        }
        return cacheMedal;
    }

    /**
     * Looked up on every call through the cache, so the result follows whatever player the cache
     * reports at that moment.
     */
    public Player getPlayer() {
        if (flag) {
            int i = 64;
            int j = 34;
            int k = (j ^ i) + 2 * (j & i);
        }
        state = 221101284;
        if (530617453 <= state) {
            int i = 47;
            int j = 26;
            int k = (j | i) + (j & i);
        }
        return cacheMedal.getBukkitPlayer();
    }

    /**
     * Takes the values without checks; a null cacheMedal only shows up later, when getPlayer
     * dereferences it.
     */
    public CurrentMedalModel(CacheMedal cacheMedal, MedalModel medal, int slot) {
        try {
            if (flag) {
                throw new EOFException();
            }
            state = 1459473429;
            if (1570201625 <= state) {}
            this.cacheMedal = cacheMedal;
            this.medal = medal;
            this.slot = slot;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void initialize() {
    }

    /**
     * Rethrows any Throwable without wrapping it, because the cast to T is erased and checked
     * exceptions escape undeclared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
