/*
 * Adds or removes a named drop location for a player sender: add stores the player's current
 * position, and remove deletes the name and cancels anything scheduled there. Both write the
 * change to config.yml through the handler.
 */
package me.torveza.dropparty.commands.subcommands;

import me.torveza.dropparty.DropPartyPlugin;
import me.torveza.dropparty.commands.DropPartyCommand;
import me.torveza.dropparty.party.DropPartyHandler;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DropPartyLocationCommand extends DropPartyCommand {

    public DropPartyLocationCommand() {
        super("location", "/dp location [add/remove] [location-name]", "Add or remove a drop party location", "dp.admin", new String[] {"add/remove", "name"});
    }

    @Override
    public void execute(CommandSender sender, DropPartyHandler dropPartyHandler, String[] args) {
        // Players only, because add needs the sender's position.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            switch (args[1]) {
                case "add":
                    // An existing name is overwritten with the new position.
                    dropPartyHandler.addLocation(args[2], player.getLocation());
                    DropPartyPlugin.sendMessage(sender, "Added location!");
                    break;
                case "remove":
                    boolean success = dropPartyHandler.removeLocation(args[2]);
                    // The first word must be exactly 'add' or 'remove'; any other word sends no
                    // reply.
                    DropPartyPlugin.sendMessage(sender, success ? "Removing location..." : "Unable to find location!");
                    break;
            }
        } else {
            DropPartyPlugin.sendMessage(sender, "This is a player only command!");
        }
    }
}
