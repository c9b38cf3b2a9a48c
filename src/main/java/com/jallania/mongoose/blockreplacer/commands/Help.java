/*
 * Prints one help line per registered subcommand to senders who are operators or hold the help
 * permission. It reads the list straight from the command manager, so the lines follow
 * registration order.
 */
package com.jallania.mongoose.blockreplacer.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Help extends SubCommand {

    /**
     * Holds the manager, not a copy of its list, so commands added after Help still appear.
     */
    private final CommandManager commandManager;

    Help(CommandManager commandManager) {
        this.commandManager = commandManager;
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!sender.isOp() && !sender.hasPermission("blockreplacer.commands.help")) {
            sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]" + ChatColor.RED + " You do not have permission to use this command!");
        } else {
            StringBuilder builder = new StringBuilder();
            // The header's colour codes are built inline rather than from a shared tag field.
            builder.append("-----")
                    .append(ChatColor.DARK_RED).append("[").append(ChatColor.DARK_PURPLE).append("BlockReplacer").append(ChatColor.DARK_RED).append("] ").append(ChatColor.RED).append(" Help").append(ChatColor.WHITE)
                    .append("-----").append("\n");
            // Each line shows "/br", the command name and its description, e.g. "/br wand: Gives
            // wand for specified region". Aliases and usage strings are not shown.
            commandManager.getCommands().forEach(command -> builder.append(ChatColor.LIGHT_PURPLE).append("/br ").append(command.name()).append(": ").append(ChatColor.RED).append(command.description()).append("\n"));

            sender.sendMessage(builder.toString());
        }
    }

    @Override
    public String name() {
        return "help";
    }

    @Override
    public String description() {
        return "See all commands";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer help";
    }
}
