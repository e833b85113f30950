/*
 * A slot's current medal, giving access to its Medal.
 */
package com.evvalia.products.leafmedals.platform.bukkit.objects;

public interface CurrentMedal {
    Medal getMedal();
}
