/*
 * Holds a single static flowCheck method with an empty body.
 */
package com.evvalia.medals.platform.bukkit.commands;

public class SetMedalCommand {
    public static void flowCheck() {
    }
}
