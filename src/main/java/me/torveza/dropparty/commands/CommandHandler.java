/*
 * Registry and gatekeeper for /dp subcommands: it holds the four subcommand objects, builds the
 * help text from their usage and description, and looks a subcommand up by name. Before running
 * one, it checks the sender's permission and the argument count, then passes the shared drop party
 * handler into that subcommand's execute.
 */
package me.torveza.dropparty.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.torveza.dropparty.commands.subcommands.DropPartyCancelCommand;
import me.torveza.dropparty.commands.subcommands.DropPartyListCommand;
import me.torveza.dropparty.commands.subcommands.DropPartyLocationCommand;
import me.torveza.dropparty.commands.subcommands.DropPartyStartCommand;
import me.torveza.dropparty.party.DropPartyHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CommandHandler {

    private DropPartyHandler dropPartyHandler;
    private List<DropPartyCommand> commands;

    public CommandHandler(DropPartyHandler dropPartyHandler) {
        this.dropPartyHandler = dropPartyHandler;
        // Load commands
        commands = new ArrayList<>();
        // Registration order is the order the help lines appear in and the order getCommand
        // searches.
        commands.add(new DropPartyStartCommand());
        commands.add(new DropPartyLocationCommand());
        commands.add(new DropPartyListCommand());
        commands.add(new DropPartyCancelCommand());
    }

    public List<String> getHelp() {
        List<String> help = new ArrayList<>();
        help.add(ChatColor.GRAY + "[" + ChatColor.YELLOW + "DropParty" + ChatColor.GRAY + "] Command List");
        help.addAll(commands.stream().map(cmd -> ChatColor.GRAY + cmd.getUsage() + " - " + cmd.getDescription())
                .collect(Collectors.toList()));
        return help;
    }

    /**
     * The name match ignores case and the first registered match wins; null means no subcommand
     * has that name, which the executor reports as invalid.
     */
    public DropPartyCommand getCommand(String commandName) {
        for (DropPartyCommand command : commands) {
            if (command.getCommandName().equalsIgnoreCase(commandName)) {
                return command;
            }
        }
        return null;
    }

    public void execute(DropPartyCommand command, CommandSender sender, String[] args) {
        if (sender.hasPermission(command.getPermission())) {
            // args still holds the subcommand name, hence the +1: /dp start p spawn 30 gives four
            // entries against three declared arguments.
            if (args.length == command.getCommandArguments().length + 1) {
                command.execute(sender, dropPartyHandler, args);
            } else {
                sender.sendMessage(ChatColor.RED + "Invalid arguments!");
            }
        } else {
            sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command!");
        }
    }
}
