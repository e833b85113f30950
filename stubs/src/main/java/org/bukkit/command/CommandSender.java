// Stand-in for the Bukkit server API (host): who runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
