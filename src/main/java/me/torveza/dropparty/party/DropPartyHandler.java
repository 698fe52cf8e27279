/*
 * Holds the drop party state: it loads party definitions and named locations from config.yml at
 * construction, and keeps scheduled instances keyed to their start time in milliseconds. A
 * once-per-second task broadcasts countdowns and starts parties that are due. Commands call in to
 * schedule, cancel and list, and location changes are written back to the file at once. startTask
 * must be called after construction; until then nothing is started or announced.
 */
package me.torveza.dropparty.party;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.torveza.dropparty.DropPartyPlugin;
import me.torveza.dropparty.util.LocationConverter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class DropPartyHandler {

    /**
     * Seconds-left values that trigger a countdown broadcast; any other remainder is silent.
     */
    private static final List<Integer> ANNOUNCE  = Arrays.asList(1, 2, 3, 4, 5, 10, 15, 30, 60, 120);

    private File configurationFile;
    // Party Instance -> System.currentTimeMillis() time it should drop
    private ConcurrentHashMap<DropPartyInstance, Long> starting;
    /**
     * Filled once by loadDropParties, in config key order.
     */
    private List<DropParty> dropParties = new ArrayList<>();
    /**
     * Maps name to location; keys are case-sensitive, and each add or remove is mirrored to the
     * locations section of config.yml.
     */
    private Map<String, Location> locations = new HashMap<>();
    private LocationConverter locationConverter;

    public DropPartyHandler(DropPartyPlugin plugin) {
        starting = new ConcurrentHashMap<>();
        locationConverter = new LocationConverter();
        // This is the file that saveDefaultConfig writes, the plugin's config.yml in its data
        // folder, so the existence check and the default copy refer to the same file.
        configurationFile = new File(plugin.getDataFolder() + File.separator + "config.yml");
        // With no config file, the default is written first, then loaded like any other.
        if (!configurationFile.exists()) {
            plugin.saveDefaultConfig();
        }
        loadDropParties();
        loadLocations();
    }

    public ConcurrentHashMap<DropPartyInstance, Long> getScheduledDropParties() {
        return starting;
    }

    public void removeDropPartyInstance(DropPartyInstance instance) {
        starting.remove(instance);
    }

    public Set<String> getLocationNames() {
        return locations.keySet();
    }

    public boolean containsInstance(DropPartyInstance instance) {
        return starting.containsKey(instance);
    }

    public void addLocation(String id, Location location) {
        locations.put(id, location);
        saveLocations();
    }

    public boolean removeLocation(String id) {
        // Cancelling matches by Location equality, so an instance scheduled at an equal position
        // under another name is cancelled too.
        Location found = locations.get(id);
        if (found != null) {
            // Cancel all drop parties scheduled at this location
            starting.keySet().stream().filter(instance -> instance.getDropLocation().equals(found)).forEach(instance -> {
                starting.remove(instance);
            });
            locations.remove(id);
            removeLocationFromConfiguration(id);
            return true;
        }
        return false;
    }

    private void removeLocationFromConfiguration(String id) {
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(configurationFile);
        ConfigurationSection section = configuration.getConfigurationSection("locations");
        section.set(id, null);
        try {
            configuration.save(configurationFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveLocations() {
        // The file is reloaded before writing so the parties section and other keys survive the
        // save.
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(configurationFile);
        ConfigurationSection locationSection = configuration.getConfigurationSection("locations");
        for (String name : locations.keySet()) {
            // Every in-memory location is rewritten, not just the new one, in the converter's
            // string form, which loadLocations parses back with the reverse call.
            locationSection.set(name, locationConverter.convertInputToOutput(locations.get(name)));
        }
        try {
            configuration.save(configurationFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse lookup used for the start broadcast; if several names hold equal locations,
     * whichever the HashMap yields first is returned, and null if none match.
     */
    private String getLocationName(Location location) {
        for (String name : locations.keySet()) {
            if (locations.get(name).equals(location)) {
                return name;
            }
        }
        return null;
    }

    public List<DropParty> getDropParties() {
        return dropParties;
    }

    public Location getLocation(String name) {
        return locations.get(name);
    }

    public DropParty getParty(String partyName) {
        for (DropParty dropParty : dropParties) {
            if (dropParty.getName().equalsIgnoreCase(partyName)) {
                return dropParty;
            }
        }
        return null;
    }

    private void loadDropParties() {
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(configurationFile);
        ConfigurationSection partySection = configuration.getConfigurationSection("parties");
        // Each child key of parties is one party, with a name and a contents section whose
        // children each give a material and an amount.
        for (String key : partySection.getKeys(false)) {
            // name
            String name = partySection.getString(key + ".name");
            // content
            List<ContentData> contents = new ArrayList<>();
            ConfigurationSection partyContents = partySection.getConfigurationSection(key + ".contents");
            for (String contentKey : partyContents.getKeys(false)) {
                // matchMaterial returns null for names it cannot match; such entries are logged
                // and skipped, and the party still loads with the rest of its contents.
                Material material = Material.matchMaterial(partyContents.getString(contentKey + ".material"));
                // A missing amount reads as 0, which gives that content no items.
                int amountToDrop = partyContents.getInt(contentKey + ".amount-to-drop");
                if (material != null) {
                    contents.add(new ContentData(material, amountToDrop));
                } else {
                    System.out.println("[DropParty] Unable to find material " + partyContents.getString(contentKey + ".material"));
                }
            }
            DropParty dropParty = new DropParty(name, contents);
            dropParties.add(dropParty);
            System.out.println("[DropParty] Loaded drop party " + dropParty.getName() + "!");
        }
    }

    private void loadLocations() {
        YamlConfiguration configuration = YamlConfiguration.loadConfiguration(configurationFile);
        ConfigurationSection section = configuration.getConfigurationSection("locations");
        for (String key : section.getKeys(false)) {
            String value = section.getString(key);
            Location location = locationConverter.convertOutputToInput(value);
            // Values the converter cannot parse come back null and are left out.
            if (location != null) {
                locations.put(key, location);
            }
        }
    }

    public LocationConverter getLocationConverter() {
        return locationConverter;
    }

    public void addPartyInstance(DropPartyInstance party, int delayInSeconds) {
        // Example: a 30 second delay at time T stores T + 30000; putting an equal instance
        // replaces its start time.
        starting.put(party, System.currentTimeMillis() + (delayInSeconds * 1000));
    }

    public void startTask(final DropPartyPlugin plugin) {
        // Runs on the server thread at once and then every 20 ticks, about once per second.
        new BukkitRunnable() {
            public void run() {
                // Removing the current key inside this loop is allowed by ConcurrentHashMap's key
                // set iterator.
                for (DropPartyInstance instance : starting.keySet()) {
                    long startTime = starting.get(instance);
                    if (startTime <= System.currentTimeMillis()) {
                        // An instance that is already dropping is not started again.
                        if (!instance.isRunning()) {
                            Bukkit.broadcastMessage(DropPartyPlugin.PLUGIN_PREFIX + " Drop party has started at " + ChatColor.YELLOW + getLocationName(instance.getDropLocation()));
                            instance.drop(plugin);
                            // Removed once dropping begins; the item drop runnable then carries on
                            // by itself, apart from the schedule.
                            starting.remove(instance);
                        }
                    } else {
                        // Example: 10900 ms left truncates to 10, which is in ANNOUNCE, so '10
                        // seconds' is broadcast.
                        int secondsLeft = getSecondsLeft(startTime);
                        if (ANNOUNCE.contains(secondsLeft)) {
                            Bukkit.broadcastMessage(DropPartyPlugin.PLUGIN_PREFIX + " Drop party '" +ChatColor.YELLOW + instance.getParentName() + ChatColor.GRAY + "' starting in " + ChatColor.YELLOW + secondsLeft + ChatColor.GRAY + " seconds!");
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }


    /**
     * Integer division truncates: 999 ms left gives 0, which is not announced.
     */
    private int getSecondsLeft(long future) {
        return (int) ((future - System.currentTimeMillis()) / 1000L);
    }
}
