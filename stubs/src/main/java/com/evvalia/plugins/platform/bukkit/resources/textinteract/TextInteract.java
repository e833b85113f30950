// Stand-in for the maker's framework (not served anywhere): a clickable chat message, built with bungeecord-chat.
package com.evvalia.plugins.platform.bukkit.resources.textinteract;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;
import org.bukkit.entity.Player;

public class TextInteract {
    private List<BaseComponent> parts = new ArrayList<>();

    public TextInteract(String text) {
        parts.addAll(List.of(TextComponent.fromLegacyText(text)));
    }

    public TextInteract append(TextInteract other) {
        parts.addAll(other.parts);
        return this;
    }

    // puts the other message in place of each token
    public TextInteract replace(String token, TextInteract replacement) {
        List<BaseComponent> result = new ArrayList<>();
        for (BaseComponent part : parts) {
            String[] pieces = ((TextComponent) part).getText().split(Pattern.quote(token), -1);
            for (int i = 0; i < pieces.length; i++) {
                if (i > 0) result.addAll(replacement.parts);
                TextComponent piece = (TextComponent) part.duplicate();
                piece.setText(pieces[i]);
                if (!pieces[i].isEmpty() || pieces.length == 1) result.add(piece);
            }
        }
        parts = result;
        return this;
    }

    public TextInteract clickEvent(Action action, String value) {
        parts.forEach(part -> part.setClickEvent(new ClickEvent(ClickEvent.Action.valueOf(action.name()), value)));
        return this;
    }

    public TextInteract hoverEvent(List<String> lines) {
        HoverEvent hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(TextComponent.fromLegacyText(String.join("\n", lines))));
        parts.forEach(part -> part.setHoverEvent(hover));
        return this;
    }

    public void send(Player player) {
        player.spigot().sendMessage(parts.toArray(new BaseComponent[0]));
    }

    public enum Action {
        RUN_COMMAND
    }
}
