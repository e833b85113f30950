// Stand-in for the maker's framework (not served anywhere): who runs a command.
package com.evvalia.plugins.platform.bukkit.command;

import org.bukkit.command.CommandSender;

public class BukkitSender {
    private final CommandSender sender;

    public BukkitSender(CommandSender sender) {
        this.sender = sender;
    }

    public void sendMessage(String message) {
        sender.sendMessage(message);
    }
}
