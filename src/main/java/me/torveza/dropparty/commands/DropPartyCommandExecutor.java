/*
 * Bukkit entry for /dp: with no arguments it prints the help list, otherwise it looks up the
 * subcommand named by the first argument and hands it to CommandHandler, or reports an unknown
 * name.
 */
package me.torveza.dropparty.commands;

import me.torveza.dropparty.DropPartyPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DropPartyCommandExecutor implements CommandExecutor {

    private CommandHandler commandHandler;

    public DropPartyCommandExecutor(CommandHandler commandHandler) {
        this.commandHandler = commandHandler;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("dp")) {
            if (args.length == 0) {
                // Help lines are sent without the plugin prefix; the header line already carries
                // the tag.
                commandHandler.getHelp().forEach(commandSender::sendMessage);
            } else {
                // args[0] selects the subcommand. The whole array, name included, is passed on.
                DropPartyCommand dropPartyCommand = commandHandler.getCommand(args[0]);
                if (dropPartyCommand != null) {
                    commandHandler.execute(dropPartyCommand, commandSender, args);
                } else {
                    DropPartyPlugin.sendMessage(commandSender, "Invalid command!");
                }
            }
        }
        // Returning true in every case stops Bukkit from also printing the command's usage text.
        return true;
    }
}
