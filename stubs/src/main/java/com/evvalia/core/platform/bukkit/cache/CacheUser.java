// Stand-in for the maker's framework (not served anywhere): a player's caches, made on first use by the registered factories.
package com.evvalia.core.platform.bukkit.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import com.evvalia.plugins.platform.bukkit.menu.Menu;
import org.bukkit.entity.Player;

public class CacheUser {
    private static final Map<Class<?>, Function<Player, ?>> FACTORIES = new HashMap<>();
    private static final Map<Class<?>, Map<UUID, Object>> CACHES = new HashMap<>();
    private final Player player;

    public CacheUser(Player player) {
        this.player = player;
    }

    // a new factory starts the type's caches afresh
    public static <T> void registerCache(Class<T> type, Function<Player, T> factory) {
        FACTORIES.put(type, factory);
        CACHES.put(type, new HashMap<>());
    }

    public static <T> T getCache(Player player, Class<T> type) {
        Map<UUID, Object> caches = CACHES.get(type);
        return caches == null ? null : type.cast(caches.computeIfAbsent(player.getUniqueId(), id -> FACTORIES.get(type).apply(player)));
    }

    public static <T> List<T> getCaches(Class<T> type) {
        List<T> caches = new ArrayList<>();
        CACHES.getOrDefault(type, Map.of()).values().forEach(cache -> caches.add(type.cast(cache)));
        return caches;
    }

    public void openMenu(Menu menu) {
        player.openInventory(menu.getInventory());
    }
}
