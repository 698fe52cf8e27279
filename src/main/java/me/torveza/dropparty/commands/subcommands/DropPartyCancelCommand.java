/*
 * Cancels by party name: every scheduled instance of that party is removed, whatever location it
 * was set for, with one reply and one server broadcast per removed instance.
 */
package me.torveza.dropparty.commands.subcommands;

import me.torveza.dropparty.DropPartyPlugin;
import me.torveza.dropparty.commands.DropPartyCommand;
import me.torveza.dropparty.party.DropPartyHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class DropPartyCancelCommand extends DropPartyCommand {

    public DropPartyCancelCommand() {
        super("cancel", "/dp cancel [name]", "Cancel a drop party", "dp.admin", new String[]{"name"});
    }

    @Override
    public void execute(CommandSender sender, DropPartyHandler dropPartyHandler, String[] args) {
        // The name match ignores case; if nothing matches, no message is sent. Removing from the
        // ConcurrentHashMap while streaming its key set is allowed by that map's views.
        dropPartyHandler.getScheduledDropParties().keySet().stream().filter(dropPartyInstance -> dropPartyInstance.getParentName().equalsIgnoreCase(args[1])).forEach(dropPartyInstance -> {
            dropPartyHandler.removeDropPartyInstance(dropPartyInstance);
            DropPartyPlugin.sendMessage(sender, "Cancelling drop party with the name of " + args[1] + "!");
            Bukkit.broadcastMessage(DropPartyPlugin.PLUGIN_PREFIX + " Drop party " + args[1] + " has been cancelled!");
        });
    }
}
