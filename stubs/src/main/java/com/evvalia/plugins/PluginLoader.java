// Stand-in for the maker's framework (not served anywhere): wraps the plug-in, its configs, its commands and menu clicks.
package com.evvalia.plugins;

import java.io.File;

import com.evvalia.plugins.platform.bukkit.command.BukkitCommand;
import com.evvalia.plugins.platform.bukkit.menu.Menu;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader<T extends JavaPlugin> implements Listener {
    private final T plugin;

    public PluginLoader(T plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public String getName() {
        return plugin.getName();
    }

    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    public File getDataFolder() {
        return plugin.getDataFolder();
    }

    // There is no licence here, so never premium.
    public boolean isPremium() {
        return false;
    }

    public PluginConfig<T> getMessages() {
        return getConfig("messages");
    }

    // <name>.yml in the data folder, copied from the jar's default on first use
    public PluginConfig<T> getConfig(String name) {
        plugin.saveResource(name + ".yml", false);
        return new PluginConfig<>(new File(plugin.getDataFolder(), name + ".yml"));
    }

    public void registerCommand(BukkitCommand command) {
        Bukkit.getCommandMap().register(getName().toLowerCase(), command);
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() instanceof Menu menu) menu.onClick(event);
    }
}
