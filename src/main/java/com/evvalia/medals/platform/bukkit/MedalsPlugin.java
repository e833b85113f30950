/*
 * On enable, builds the manager, registers the per-player medal cache, the medal command and the
 * placeholders; on disable, writes each cached player's medals to the database.
 */
package com.evvalia.medals.platform.bukkit;

import com.evvalia.core.platform.bukkit.cache.CacheUser;
import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.commands.MedalCommand;
import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.placeholders.MedalsPlaceholders;
import com.evvalia.plugins.PluginLoader;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start, named in plugin.yml
 */
public class MedalsPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        PluginLoader<MedalsPlugin> loader = new PluginLoader<>(this);
        // Kept only through its static instance, and it must exist before any CacheMedal is built,
        // because that constructor reads it.
        new MedalsManager(loader);
        CacheUser.registerCache(CacheMedal.class, CacheMedal::new);
        loader.registerCommand(new MedalCommand());
        new MedalsPlaceholders(loader).register();
    }

    @Override
    public void onDisable() {
        CacheUser.getCaches(CacheMedal.class).forEach(CacheMedal::save);
    }
}
