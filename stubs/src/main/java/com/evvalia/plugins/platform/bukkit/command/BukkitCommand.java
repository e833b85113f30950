// Stand-in for the maker's framework (not served anywhere): a command of the server's command map.
package com.evvalia.plugins.platform.bukkit.command;

import java.util.List;

import com.evvalia.core.platform.bukkit.cache.CacheUser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class BukkitCommand extends Command {
    // whether a sender that is no player may run it
    protected boolean console = true;
    // the player running the command, set before onExecute and tabComplete
    protected Player player;

    public BukkitCommand(String name) {
        super(name);
    }

    public CacheUser getCacheUser() {
        return new CacheUser(player);
    }

    public abstract boolean onExecute(Object sender, String label, String[] args);

    public abstract List<String> tabComplete();

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!console && !(sender instanceof Player)) {
            sender.sendMessage("\u00a7cOnly players can use this command.");
            return false;
        }
        player = sender instanceof Player ? (Player) sender : null;
        return onExecute(new BukkitSender(sender), commandLabel, args);
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (!(sender instanceof Player)) return List.of();
        player = (Player) sender;
        List<String> completions = tabComplete();
        return completions == null ? List.of() : completions;
    }
}
