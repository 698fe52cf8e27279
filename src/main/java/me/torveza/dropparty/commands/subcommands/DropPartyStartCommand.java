/*
 * Schedules a drop party: it resolves the party by name, then the location by name, then parses
 * the delay in seconds. Only if all three succeed does it add a new instance to the handler's
 * schedule; each failing step sends its own error and stops there.
 */
package me.torveza.dropparty.commands.subcommands;

import me.torveza.dropparty.DropPartyPlugin;
import me.torveza.dropparty.commands.DropPartyCommand;
import me.torveza.dropparty.party.DropParty;
import me.torveza.dropparty.party.DropPartyHandler;
import me.torveza.dropparty.party.DropPartyInstance;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class DropPartyStartCommand extends DropPartyCommand {

    public DropPartyStartCommand() {
        super("start", "/dp start [name] [location] [delay]", "Start a drop party at a location after a delay", "dp.admin", new String[] {"name", "location", "delay"});
    }

    @Override
    public void execute(CommandSender sender, DropPartyHandler dropPartyHandler, String[] args) {
        // The party lookup ignores case, while getLocation is an exact HashMap lookup, so location
        // names are case-sensitive.
        DropParty party = dropPartyHandler.getParty(args[1]);
        if (party != null) {
            Location location = dropPartyHandler.getLocation(args[2]);
            if (location != null) {
                try {
                    // A zero or negative delay still parses and gives a start time that is already
                    // due, so the timer drops it on its next run.
                    int delayInSeconds = Integer.parseInt(args[3]);
                    DropPartyInstance instance = new DropPartyInstance(party, location);
                    // If the same drop party is set to be ran in this location, just overwrite it.
                    String message = dropPartyHandler.containsInstance(instance) ? "Overwriting duplicate drop party with this one!" : "Drop party has been scheduled!";
                    // The duplicate check must come before this put, since afterwards the instance
                    // is always present. On a duplicate the map keeps its existing key and only
                    // the start time changes.
                    dropPartyHandler.addPartyInstance(instance, delayInSeconds);
                    DropPartyPlugin.sendMessage(sender, message);
                } catch (NumberFormatException exception) {
                    sender.sendMessage(ChatColor.RED + "Unable to parse delay! Was it a valid number?");
                }
            } else {
                DropPartyPlugin.sendMessage(sender, ChatColor.RED + "Unable to find location!");
            }
        } else {
            DropPartyPlugin.sendMessage(sender, ChatColor.RED + "Unable to find drop party!");
        }
    }
}
