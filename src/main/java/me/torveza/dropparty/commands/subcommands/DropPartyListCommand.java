/*
 * Lists either the location names or the party names held by the handler, chosen by the single
 * argument.
 */
package me.torveza.dropparty.commands.subcommands;

import me.torveza.dropparty.DropPartyPlugin;
import me.torveza.dropparty.commands.DropPartyCommand;
import me.torveza.dropparty.party.DropParty;
import me.torveza.dropparty.party.DropPartyHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class DropPartyListCommand extends DropPartyCommand {

    public DropPartyListCommand() {
        super("list", "/dp list [locations/parties]", "List all locations or parties that have been loaded from the configuration", "dp.admin", new String[] {"locations/parties"});
    }

    @Override
    public void execute(CommandSender sender, DropPartyHandler dropPartyHandler, String[] args) {
        // The switch compares exactly, so only lower-case 'locations' or 'parties' work; anything
        // else, including 'Parties', gets the invalid category message.
        switch (args[1]) {
            case "locations":
                DropPartyPlugin.sendMessage(sender, "Locations: ");
                // Location names come from a HashMap key set, so their order is not fixed; parties
                // print in the order they were loaded from the config.
                for (String locationName : dropPartyHandler.getLocationNames()) {
                    sender.sendMessage(ChatColor.AQUA + "  " + locationName);
                }
                break;
            case "parties":
                DropPartyPlugin.sendMessage(sender, "Parties: ");
                for (DropParty dropParty : dropPartyHandler.getDropParties()) {
                    sender.sendMessage(ChatColor.AQUA + "  " + dropParty.getName());
                }
                break;
            default:
                DropPartyPlugin.sendMessage(sender, "Invalid list category!");
                break;
        }
    }
}
