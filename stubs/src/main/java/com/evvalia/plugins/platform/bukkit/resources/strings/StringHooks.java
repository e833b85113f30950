// Stand-in for the maker's framework (not served anywhere): replaces each regex match that names a hook.
package com.evvalia.plugins.platform.bukkit.resources.strings;

import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class StringHooks {
    private final Pattern pattern;
    private final Hook[] hooks;

    public StringHooks(String regex, Hook... hooks) {
        this.pattern = Pattern.compile(regex);
        this.hooks = hooks;
    }

    public String process(Player player, String text) {
        return pattern.matcher(text).replaceAll(match -> {
            for (Hook hook : hooks) {
                if (hook.name.equals(match.group(1)) || hook.aliases.contains(match.group(1))) {
                    return Matcher.quoteReplacement(Objects.toString(hook.function.apply(player, match.group(1)), ""));
                }
            }
            return Matcher.quoteReplacement(match.group());
        });
    }

    public static class Hook {
        private final String name;
        private final List<String> aliases;
        private final BiFunction<Player, String, String> function;

        public Hook(String name, BiFunction<Player, String, String> function) {
            this(name, List.of(), function);
        }

        public Hook(String name, List<String> aliases, BiFunction<Player, String, String> function) {
            this.name = name;
            this.aliases = aliases;
            this.function = function;
        }
    }
}
