// Stand-in for the Bukkit server API (host): a player of the example server; what it is sent is printed and kept.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements Entity, CommandSender {
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;
    private Inventory openInventory;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return true;
    }

    /**
     * Only names given at join count; Bukkit also grants undefined permissions to operators by
     * default.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        receive("chat", message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        receive("inventory", inventory.toString());
    }

    /**
     * Null until an inventory is opened; Bukkit returns the player's own inventory view instead.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void playSound(Entity entity, String sound, float volume, float pitch) {
        receive("sound", sound);
    }

    private void receive(String kind, String text) {
        received.add(kind + ": " + text);
        System.out.println(name + " " + kind + ": " + text);
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            receive("json", ComponentSerializer.toString(components));
        }
    }
}
