/*
 * Replaces a region's broadcast message. After the permission check, it needs a region name plus
 * at least one word. It stores all words after the name, joined by single spaces, through the
 * region manager.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class EditBroadcastMessage extends SubCommand {

    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";
    private RegionManager rm;

    /**
     * Package-private, so only code in this package, such as the command manager, can build it.
     */
    EditBroadcastMessage(BlockReplacer pl) {
        rm = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("blockreplacer.commands.message")) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
        } else if (args.length < 2) {
            commandSender.sendMessage(pluginTag + " " + ChatColor.RED + "Invalid Syntax, correct syntax is " + usage());
        } else if (!rm.regionExists(args[0])) {
            commandSender.sendMessage(pluginTag + " " + ChatColor.RED + "Region does not exist!");
        }
        else {
            // Every argument after the first is joined with single spaces. For example, ["mine",
            // "Reset", "now!"] stores "Reset now!" for region "mine". The word "none" is passed
            // through as typed; any special meaning is left to setMessage.
            rm.setMessage(args[0], Stream.of(args).skip(1).collect(Collectors.joining(" ")));
            commandSender.sendMessage(pluginTag + ChatColor.RED + " Broadcast message updated");
        }
    }

    @Override
    public String name() {
        return "message";
    }

    @Override
    public String description() {
        return "Edit broadcast message of a region";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer message [region name] [new message (\"none\" for no message)";
    }
}
