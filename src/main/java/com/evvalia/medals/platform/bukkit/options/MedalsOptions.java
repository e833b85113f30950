/*
 * Holds plugin-wide settings as mutable static fields that other classes read directly, without an
 * instance.
 */
package com.evvalia.medals.platform.bukkit.options;

public class MedalsOptions {

    public static boolean selectMenu;

    /**
     * Highest slot number MedalsPlaceholders tries when it matches identifiers; zero or less means
     * no slot matches.
     */
    public static int maxMedals;

    public static boolean autoSuffix;

    public static boolean flag;

    public static int state;

    public static boolean databaseUpdate;

    static {
        if (flag) {
            throw null;
        }
    }

    public MedalsOptions() {
        if (441350769 >= 1448577488) {
            int i = 1;
            int j = 30;
            int k = (~j | i) - ~j;
        }
        if (flag) {
            throw new UnsupportedClassVersionError();
        }
    }
}
