// Stand-in for the Bukkit API: the host that Bukkit's static calls hand on to.
package org.bukkit;

import org.bukkit.scheduler.BukkitRunnable;

public interface Server {

    int broadcastMessage(String message);

    World getWorld(String name);

    void schedule(BukkitRunnable task, long delay, long period);
}
