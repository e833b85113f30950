/*
 * Builds the plug-in's shared state at enable and publishes it through a static instance. Three
 * options from config.yml go into the static fields of MedalsOptions, and each key under medals in
 * medals.yml becomes a MedalModel. It then opens medals.db in the data folder and creates the API.
 * Callers reach all of it through getInstance, which gives null before the constructor has run.
 */
package com.evvalia.medals.platform.bukkit.manager;

import com.evvalia.medals.platform.bukkit.api.MedalsAPI;
import com.evvalia.medals.platform.bukkit.database.MedalsDatabase;
import com.evvalia.medals.platform.bukkit.models.MedalModel;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.plugins.PluginConfig;
import com.evvalia.plugins.PluginLoader;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the options, the medals, the database and the API of the plug-in
 */
public class MedalsManager {
    private static MedalsManager instance;
    private final PluginLoader<?> pluginLoader;
    private final List<Medal> medals = new ArrayList<>();
    private final MedalsDatabase database;
    private final MedalsAPI api;

    /**
     * Reads config.yml into MedalsOptions and the medals of medals.yml
     * @param pluginLoader PluginLoader instance
     */
    public MedalsManager(PluginLoader<?> pluginLoader) {
        // Set before anything else, so getInstance already returns this object while the rest of
        // the constructor runs.
        instance = this;
        this.pluginLoader = pluginLoader;

        PluginConfig<?> config = pluginLoader.getConfig("config");
        MedalsOptions.selectMenu = config.getBoolean("select-menu");
        MedalsOptions.maxMedals = config.getInt("max-medals");
        MedalsOptions.databaseUpdate = config.getBoolean("database-update");

        PluginConfig<?> medalsConfig = pluginLoader.getConfig("medals");
        // Medals go into the list in the order getKeys returns them, and getMedal takes the first
        // match, so an earlier entry wins when two medals match the same text.
        for (String id : medalsConfig.getKeys("medals")) {
            // For the id gold, the fields are read from medals.gold.name, medals.gold.color and so
            // on.
            String path = "medals." + id + ".";
            medals.add(new MedalModel(id, medalsConfig.getString(path + "name"), medalsConfig.getString(path + "color"),
                    medalsConfig.getString(path + "icon"), medalsConfig.getString(path + "prefix"),
                    medalsConfig.getString(path + "suffix"), medalsConfig.getString(path + "preset"),
                    medalsConfig.getString(path + "permission"), medalsConfig.getString(path + "item"),
                    medalsConfig.getString(path + "rarity")).setDescription(medalsConfig.getStringList(path + "description")));
        }

        database = new MedalsDatabase(new File(pluginLoader.getDataFolder(), "medals.db"));
        api = new MedalsAPI(pluginLoader);
    }

    public static MedalsManager getInstance() {
        return instance;
    }

    public PluginLoader<?> getPluginLoader() {
        return pluginLoader;
    }

    public List<Medal> getMedals() {
        return medals;
    }

    /**
     * @param text Medal id, or its name without colours
     * @return The first medal that matches the text, or null
     */
    public Medal getMedal(String text) {
        // Scans the whole list on each call; CacheMedal's constructor skips stored ids that give
        // null here.
        return medals.stream().filter(medal -> medal.matchs(text)).findFirst().orElse(null);
    }

    public MedalsDatabase getDatabase() {
        return database;
    }

    public MedalsAPI getApi() {
        return api;
    }
}
