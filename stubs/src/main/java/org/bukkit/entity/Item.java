// Stand-in for the Bukkit API: only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.util.Vector;

public class Item {

    private final World world;
    private Vector velocity;

    public Item(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
