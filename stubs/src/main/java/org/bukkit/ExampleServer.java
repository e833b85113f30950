// Stand-in host: a short example server. It starts the plug-in that plugin.yml names, then reads lines from standard
// input: join <name> [permission...], <name> /<command>, <name> tab /<command>, <name> click <slot>, <name> papi <text>,
// console /<command>, stop. Arguments: [data folder] [--no-clickable-chat].
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evvalia.plugins.platform.bukkit.resources.strings.StringUtils;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
    private final JavaPlugin plugin;
    private final Map<String, Player> players = new HashMap<>();

    public ExampleServer(File dataFolder) throws ReflectiveOperationException {
        // Each ExampleServer replaces the static command map and plugin manager, so the commands
        // and listeners of an earlier instance in the same JVM are dropped. A Bukkit server does
        // not allow this, because its one server per JVM cannot be replaced.
        Bukkit.commandMap = new CommandMap();
        Bukkit.pluginManager = new PluginManager();
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, dataFolder);
        plugin.onEnable();
    }

    public Player player(String name) {
        return players.get(name);
    }

    public void handle(String line) {
        String[] words = line.split(" ", 3);
        Player player = players.get(words[0]);
        if (words[0].equals("join") && words.length > 1) {
            List<String> join = Arrays.asList(line.split(" "));
            players.put(words[1], new Player(words[1], join.subList(2, join.size())));
        } else if (words.length > 1 && words[1].startsWith("/") && (player != null || words[0].equals("console"))) {
            CommandSender sender = player != null ? player : message -> System.out.println("console chat: " + message);
            // A false result from dispatch is printed as Unknown command on standard output,
            // whereas a Bukkit server sends that message to the sender.
            if (!Bukkit.getCommandMap().dispatch(sender, line.substring(line.indexOf('/') + 1))) System.out.println("Unknown command");
        } else if (player != null && words.length > 2 && words[1].equals("tab")) {
            System.out.println(Bukkit.getCommandMap().tabComplete(player, words[2].substring(1)));
        } else if (player != null && words.length > 2 && words[1].equals("click") && player.getOpenInventory() != null) {
            Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2])));
            player.openInventory(player.getOpenInventory());
        } else if (player != null && words.length > 2 && words[1].equals("papi")) {
            System.out.println(StringUtils.replace(player, words[2], true));
        } else {
            System.out.println("? " + line);
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        List<String> options = new ArrayList<>(Arrays.asList(args));
        if (options.remove("--no-clickable-chat")) System.setProperty("chatInteract", "false");
        ExampleServer server = new ExampleServer(new File(options.isEmpty() ? "target/server/Medals" : options.get(0)));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) server.handle(line.trim());
        }
        server.stop();
    }
}
