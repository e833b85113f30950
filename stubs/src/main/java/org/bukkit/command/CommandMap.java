// Stand-in for the Bukkit server API (host): dispatches command lines to the registered commands.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        // Ignores the fallback prefix and overwrites a same-named command; Bukkit also registers
        // prefix:name and keeps an existing label.
        commands.put(command.getName().toLowerCase(), command);
        System.out.println("registered /" + command.getName() + ": " + command.getDescription());
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        String[] words = cmdLine.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        return command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
