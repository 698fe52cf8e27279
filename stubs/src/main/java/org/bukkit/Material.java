// Stand-in for the Bukkit API: a handful of item materials.
package org.bukkit;

import java.util.Locale;

public enum Material {
    APPLE, COOKIE, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT;

    /**
     * Null when no material has this name.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replace(' ', '_'));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
