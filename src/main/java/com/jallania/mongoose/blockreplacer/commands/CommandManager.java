/*
 * Routes the /blockreplacer command to subcommands. The constructor registers this object as the
 * executor and fills the subcommand list in a fixed order. onCommand treats the first argument as
 * the subcommand word and finds a match by name or alias, ignoring case. It then strips that word
 * and hands the remaining arguments on, turning any exception into a generic chat error. Help
 * shares the same list through getCommands, so lookup and help listing always agree.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandManager implements CommandExecutor {

    /**
     * Registration order here is the order Help prints commands in.
     */
    private final List<SubCommand> commands = new ArrayList<>();
    private final BlockReplacer pl;
    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";
    private final String pluginHeader = ChatColor.DARK_RED + "-----" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "-----";

    public CommandManager(BlockReplacer blockReplacer) {
        pl = blockReplacer;
        setup();
    }

    /**
     * Returns the live list rather than a copy, so any change to it also changes dispatch.
     */
    public List<SubCommand> getCommands() {
        return commands;
    }

    private void setup() {
        pl.getCommand("blockreplacer").setExecutor(this);

        // Each subcommand is built with the plugin and pulls what it needs from it at
        // construction.
        commands.add(new New(pl));
        commands.add(new EditDelay(pl));
        commands.add(new Delete(pl));
        commands.add(new Wand(pl));
        commands.add(new RegionList(pl));
        commands.add(new Backup(pl));
        commands.add(new RegionInfo(pl));
        // Help receives this manager instead of the plugin so it can read the full command list,
        // itself included.
        commands.add(new Help(this));
        commands.add(new EditBroadcastMessage(pl));
    }

    private String usages() {
        StringBuilder builder = new StringBuilder();

        // Capitalises only the first letter of each name, e.g. "regionlist" becomes "Regionlist:",
        // followed by usage and description lines.
        commands.forEach(command ->
                builder.append(ChatColor.GOLD)
                        .append(command.name().substring(0, 1).toUpperCase())
                        .append(command.name().substring(1))
                        .append(":")
                        .append(ChatColor.RESET)
                        .append("\nUsage: ")
                        .append(command.usage())
                        .append("\nDescription: ")
                        .append(command.description())
                        .append("\n"));

        return builder.toString();
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Returning false here and below makes Bukkit also send the command's configured usage
        // text after the plugin's own message.
        if (args.length == 0) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " /blockreplacer is not a valid command. Type /blockreplacer help for usable commands.");
            return false;
        }

        Optional<SubCommand> target = get(args[0]);

        if (!target.isPresent()) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " /blockreplacer " + args[0] + " is not a valid command. Type /blockreplacer help for usable commands.");
            return false;
        }

        SubCommand sc = target.get();

        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and remove(0)
        // on it would throw. Example: "/blockreplacer wand mine" arrives as ["wand", "mine"] and
        // the subcommand receives ["mine"].
        List<String> arguments = new ArrayList<>(Arrays.asList(args));
        arguments.remove(0);

        // Any exception from a subcommand is caught. The stack trace goes to the console and the
        // sender gets a short error, so one failing subcommand does not escape into Bukkit's own
        // handler.
        try {
            sc.onCommand(commandSender, arguments.toArray(new String[arguments.size()]));
        } catch (Exception e) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " An error has occured!");
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private Optional<SubCommand> get(String name) {
        // Matches either the command's name or any of its aliases, all case-insensitively. If two
        // entries ever matched the same word, findAny does not promise which one is returned.
        return commands.stream().filter(command -> {
            if (command.name().equalsIgnoreCase(name)) {
                return true;
            }

            for (String s : command.aliases()) {
                if (name.equalsIgnoreCase(s)) {
                    return true;
                }
            }
            return false;
        }).findAny();
    }
}
