package com.evvalia.medals.platform.bukkit.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.SneakyThrows;

/**
 * SQLite database of the players' medals: one row a player, the slots as JSON
 */
public class MedalsDatabase {
    private static final Gson GSON = new Gson();
    private final String url;

    @SneakyThrows
    public MedalsDatabase(File file) {
        file.getParentFile().mkdirs();
        this.url = "jdbc:sqlite:" + file.getAbsolutePath();
        try (Connection connection = DriverManager.getConnection(url)) {
            connection.createStatement().execute("CREATE TABLE IF NOT EXISTS medals (uuid TEXT PRIMARY KEY, medals TEXT NOT NULL)");
        }
    }

    /**
     * @param uniqueId Player's UUID
     * @return Slot to medal id, empty when the player has no row
     */
    @SneakyThrows
    public HashMap<Integer, String> loadFromJson(UUID uniqueId) {
        try (Connection connection = DriverManager.getConnection(url);
             PreparedStatement statement = connection.prepareStatement("SELECT medals FROM medals WHERE uuid = ?")) {
            statement.setString(1, uniqueId.toString());
            ResultSet result = statement.executeQuery();
            return result.next() ? GSON.fromJson(result.getString(1), new TypeToken<HashMap<Integer, String>>() {}.getType()) : new HashMap<>();
        }
    }

    /**
     * @param uniqueId Player's UUID
     * @param medals Slot to medal id
     */
    @SneakyThrows
    public void save(UUID uniqueId, Map<Integer, String> medals) {
        try (Connection connection = DriverManager.getConnection(url);
             PreparedStatement statement = connection.prepareStatement("INSERT OR REPLACE INTO medals (uuid, medals) VALUES (?, ?)")) {
            statement.setString(1, uniqueId.toString());
            statement.setString(2, GSON.toJson(medals));
            statement.executeUpdate();
        }
    }
}
