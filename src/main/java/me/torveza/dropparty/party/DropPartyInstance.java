/*
 * One scheduled run of a drop party at a location. The constructor expands the party's contents
 * into a flat item list, one entry per item to drop. drop shuffles that list and spills one entry
 * every 5 ticks, with a sound and a random sideways push, until the list runs out or running is
 * cleared. Equality by party name and location lets the handler treat a repeat start as a
 * replacement.
 */
package me.torveza.dropparty.party;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.torveza.dropparty.DropPartyPlugin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class DropPartyInstance {

    private String parentName;
    private Location dropLocation;
    // Contains one entry for every item that will be dropped.
    private List<ItemStack> items;

    private boolean running;


    public DropPartyInstance(DropParty parent, Location dropLocation) {
        this.parentName = parent.getName();
        this.items = new ArrayList<>();

        this.dropLocation = dropLocation;

        this.running = false;


        for (ContentData data : parent.getContent()) {
            for (int i = 0; i < data.getAmountToDrop(); i++) {
                // Each entry is the same ItemStack object from ContentData; for example, contents
                // of 3 of one material and 2 of another give 5 entries.
                items.add(data.getItemStack());
            }
        }

    }

    public Location getDropLocation() {
        return dropLocation;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public boolean isRunning() {
        return running;
    }

    public String getParentName() {
        return parentName;
    }

    public void setRunning(boolean val) {
        this.running = val;
    }

    /**
     * The same party at the same location is the same instance, so a new start overwrites it.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DropPartyInstance)) {
            return false;
        }
        DropPartyInstance instance = (DropPartyInstance) other;
        return parentName.equals(instance.parentName) && dropLocation.equals(instance.dropLocation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parentName, dropLocation);
    }

    public void drop(DropPartyPlugin plugin) {
        // Shuffling in place mixes the materials, so they no longer drop grouped in content order.
        Collections.shuffle(items);

        Random random = new Random();

        running = true;

        new BukkitRunnable() {

            int counter = 0;

            @Override
            public void run() {

                // running is checked on each run, so setRunning(false) stops the remaining drops;
                // with 5 entries, items fall at ticks 0 to 20 and the task cancels on tick 25.
                if (counter < items.size() && running) {
                    Item dropped = dropLocation.getWorld().dropItem(dropLocation, items.get(counter));
                    dropped.getWorld().playSound(dropLocation, Sound.ENTITY_ITEM_PICKUP, 1.0f, 1.0f);
                    // Horizontal speed is up to about 0.29 either way on x and z, and upward speed
                    // lies between 0 and 1/3.
                    dropped.setVelocity(new Vector(randomVectorValue(random), Math.random() / 3, randomVectorValue(random)));
                    counter++;
                } else {
                    cancel();
                }

            }
        }.runTaskTimer(plugin, 0L, 5L);

    }

    private double randomVectorValue(Random random) {
        return random.nextBoolean() ? -(Math.random() / 3.5) : Math.random() / 3.5;
    }

}
