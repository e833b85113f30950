// Stand-in for the Bukkit server API (host): an entity of the world.
package org.bukkit.entity;

public interface Entity {
}
