/*
 * Lists one item per medal the player may use, packed from inventory slot 0 with no gaps, and
 * keeps the parallel list shown that maps each inventory slot back to its medal. A click on a
 * chosen medal frees its medal slot, and a click on any other medal fills the first free slot from
 * 1 to maxMedals. Every click ends with a full rebuild from the cache.
 */
package com.evvalia.medals.platform.bukkit.menu;

import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.models.CurrentMedalModel;
import com.evvalia.medals.platform.bukkit.models.MedalModel;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.plugins.PluginConfig;
import com.evvalia.plugins.platform.bukkit.menu.Menu;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Menu of the medals a player may use: a click chooses a medal, or removes a chosen one
 */
public class MainMedalsMenu extends Menu {
    private final PluginConfig<?> config;
    private final CacheMedal cache;
    private final Inventory inventory;
    private final List<Medal> shown = new ArrayList<>();

    public MainMedalsMenu(PluginConfig<?> config, CacheMedal cache) {
        this.config = config;
        this.cache = cache;
        this.inventory = Bukkit.createInventory(this, config.getInt("size"), config.getString("title"));
        update();
    }

    private void update() {
        Player player = cache.getBukkitPlayer();
        inventory.clear();
        shown.clear();

        for (Medal medal : MedalsManager.getInstance().getMedals()) {
            if (!medal.hasPermission(player)) continue;

            int slot = slotOf(medal);
            List<String> lore = new ArrayList<>();
            for (String line : config.getStringList("item.lore")) {
                // Each configured lore line is filled in for this player, colour-translated and
                // split on newlines, so one config line can become several lore lines.
                lore.addAll(List.of(ChatColor.translateAlternateColorCodes('&', medal.applyPlaceholders(player, line)).split("\n")));
            }
            // Only chosen medals get the selected line, with {slot} filled in; a medal in slot 2
            // gets the line with 2.
            if (slot > 0) lore.add(config.getString("item.selected").replace("{slot}", String.valueOf(slot)));

            ItemStack item = ((MedalModel) medal).getItem();
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(medal.applyPlaceholders(player, config.getString("item.name")));
            meta.setLore(lore);
            item.setItemMeta(meta);
            // The size of shown before the add is this medal's inventory slot, so an index in
            // shown always equals its inventory slot.
            inventory.setItem(shown.size(), item);
            shown.add(medal);
        }
    }

    /**
     * @return The slot the medal is chosen in, 0 when it isn't
     */
    private int slotOf(Medal medal) {
        for (Map.Entry<Integer, CurrentMedalModel> entry : cache.getMedals().asMap().entrySet()) {
            // Medals are compared by id, ignoring case; if one medal sits in two slots, the slot
            // returned is whichever one the cache's map lists first.
            if (entry.getValue().getMedal().getId().equalsIgnoreCase(medal.getId())) return entry.getKey();
        }
        return 0;
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        if (event.getSlot() < 0 || event.getSlot() >= shown.size()) return;

        Medal medal = shown.get(event.getSlot());
        int chosen = slotOf(medal);
        if (chosen > 0) {
            cache.removeMedal(chosen);
        } else {
            // the first free slot; with one slot, the one there is replaced
            for (int slot = 1; slot <= MedalsOptions.maxMedals; slot++) {
                // If every slot from 1 to maxMedals holds a medal and maxMedals is above 1, the
                // loop ends without setting anything; with maxMedals 0 or less it does not run at
                // all.
                if (cache.getMedal(slot) == null || MedalsOptions.maxMedals == 1) {
                    cache.setMedal(slot, medal);
                    break;
                }
            }
        }
        // Rebuilding refreshes the selected lines; when databaseUpdate is on, setMedal or
        // removeMedal has already saved.
        update();
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
