/*
 * Turns a Location into a world,x,y,z,yaw,pitch string and parses one back; null input, a count of
 * comma parts other than six, or a number that does not parse gives null.
 */
package me.torveza.dropparty.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Converts a location to "world,x,y,z,yaw,pitch" and back. A string that cannot be parsed gives
 * null.
 */
public class LocationConverter implements Converter<Location, String> {

    @Override
    public String convertInputToOutput(Location input) {
        return input.getWorld().getName() + "," + input.getX() + "," + input.getY() + "," + input.getZ() + "," + input.getYaw() + "," + input.getPitch();
    }

    @Override
    public Location convertOutputToInput(String output) {
        // Null input becomes an empty array, so it fails the six-part check below instead of
        // throwing.
        String[] parts = output == null ? new String[0] : output.split(",");
        if (parts.length != 6) {
            return null;
        }
        try {
            return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                    Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
        } catch (NumberFormatException exception) {
            return null;
        }
    }
}
