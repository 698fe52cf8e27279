/*
 * Base type for /dp subcommands, holding the name used for lookup, the help usage and description,
 * the permission node checked before running, and the declared argument names. Subclasses supply
 * only execute.
 */
package me.torveza.dropparty.commands;

import me.torveza.dropparty.party.DropPartyHandler;

import org.bukkit.command.CommandSender;

public abstract class DropPartyCommand {

    private String commandName;
    private String usage;
    private String description;
    private String permission;

    /**
     * Only the length of this array is used, by CommandHandler, to require exactly that many
     * arguments after the subcommand name.
     */
    private String[] args;


    public DropPartyCommand(String commandName, String usage, String description, String permission, String[] args) {
        this.commandName = commandName;
        this.usage = usage;
        this.description = description;
        this.permission = permission;
        this.args = args;
    }

    public DropPartyCommand(String commandName, String usage, String description, String permission) {
        this.commandName = commandName;
        this.usage = usage;
        this.description = description;
        this.permission = permission;
        // An empty array means the subcommand accepts nothing after its name.
        this.args = new String[0];
    }

    public String getCommandName() {
        return commandName;
    }

    public String getUsage() {
        return usage;
    }

    public String getPermission() {
        return permission;
    }

    public String getDescription() {
        return description;
    }

    public String[] getCommandArguments() {
        return args;
    }

    public abstract void execute(CommandSender sender, DropPartyHandler dropPartyHandler, String[] args);
}
