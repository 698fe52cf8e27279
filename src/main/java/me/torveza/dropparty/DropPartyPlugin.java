/*
 * Plugin entry point that wires the pieces on enable: it builds the drop party handler, which
 * loads config.yml, hands it to the command handler, starts the repeating schedule task and binds
 * the /dp command to the executor. sendMessage puts the shared tag in front of chat output.
 */
package me.torveza.dropparty;

import me.torveza.dropparty.commands.CommandHandler;
import me.torveza.dropparty.commands.DropPartyCommandExecutor;
import me.torveza.dropparty.party.DropPartyHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class DropPartyPlugin extends JavaPlugin {

    public static final String PLUGIN_PREFIX = ChatColor.GRAY +"[" + ChatColor.YELLOW + "DropParty" + ChatColor.GRAY + "]";
    private DropPartyHandler dropPartyHandler;
    private CommandHandler commandHandler;

    @Override
    public void onEnable() {
        dropPartyHandler = new DropPartyHandler(this);
        commandHandler = new CommandHandler(dropPartyHandler);
        // Started only after both handlers exist, so the timer works against a fully loaded
        // handler.
        dropPartyHandler.startTask(this);
        getCommand("dp").setExecutor(new DropPartyCommandExecutor(commandHandler));
    }

    @Override
    public void onDisable() {
    }

    public DropPartyHandler getDropPartyHandler() {
        return dropPartyHandler;
    }

    public CommandHandler getCommandHandler() {
        return commandHandler;
    }

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(PLUGIN_PREFIX + " " + message);
    }

}
