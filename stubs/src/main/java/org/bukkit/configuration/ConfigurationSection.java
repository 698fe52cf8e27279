// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    int getInt(String path);

    /**
     * A null value removes the key.
     */
    void set(String path, Object value);
}
