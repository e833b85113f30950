// Stand-in for the Bukkit server API (host): a command of the command map.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private final String name;
    private String description = "";

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Command setDescription(String description) {
        this.description = description;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /**
     * Abstract here, unlike Bukkit, whose default tabComplete suggests online player names.
     */
    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);
}
