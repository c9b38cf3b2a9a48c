/*
 * Creates a region from a name, an interval and an optional broadcast message. After the
 * permission check it needs at least two arguments. It parses the second as a double and refuses
 * names that already exist. Any words from the third argument on become the message, and the
 * region manager's createRegion receives null when there are none.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class New extends SubCommand {

    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";
    private final RegionManager rm;

    New(BlockReplacer pl) {
        rm = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("blockreplacer.commands.create")) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
            return;
        }

        // Two arguments are the minimum: region name and interval. Anything beyond them is message
        // text.
        if (args.length >= 2) {
            double delay;

            try {
                // The interval is parsed before the existence check, so a bad number is reported
                // even for a name that is already taken.
                delay = Double.parseDouble(args[1]);
            } catch (NumberFormatException e) {
                commandSender.sendMessage(pluginTag + " " + ChatColor.RED + " Invalid syntax, correct syntax is " + usage());
                return;
            }

            // An existing region is never overwritten; the command stops with a message instead.
            if (rm.regionExists(args[0])) {
                commandSender.sendMessage(pluginTag + " " + ChatColor.RED + "This region already exists!");
            } else {
                if (args.length >= 3) {
                    // For "new mine 300 Mine reset!", the arguments are ["mine", "300", "Mine",
                    // "reset!"]. That gives delay 300.0 and message "Mine reset!".
                    String msg = Stream.of(args).skip(2).collect(Collectors.joining(" "));
                    rm.createRegion(args[0], delay, msg);
                    commandSender.sendMessage(pluginTag + ChatColor.RED + " Region " + args[0] + " created! Timings rescheduled.");
                } else {
                    // With no message words, null is passed, so createRegion must accept a missing
                    // message.
                    rm.createRegion(args[0], delay, null);
                    commandSender.sendMessage(pluginTag + ChatColor.RED + " Region " + args[0] + " created! Timings rescheduled.");
                }
            }
        } else {
            commandSender.sendMessage(pluginTag + " " + ChatColor.RED + " Invalid Syntax, correct syntax is " + usage());
        }
    }

    @Override
    public String name() {
        return "new";
    }

    @Override
    public String description() {
        return "Used to create a new region";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer new [region name] [interval] [optional: message to broadcast on reset]";
    }
}
