// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), GRAY('7'), RED('c'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
