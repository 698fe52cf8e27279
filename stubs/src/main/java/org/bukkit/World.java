// Stand-in for the Bukkit API: a world that only holds and prints the items dropped into it.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Item dropItem(Location location, ItemStack item) {
        System.out.println("[drop] " + item.getType() + " at " + name + " " + location.getX() + " " + location.getY() + " " + location.getZ());
        return new Item(this);
    }

    /**
     * Nobody hears sounds on the stand-in server.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
