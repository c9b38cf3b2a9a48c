/*
 * Shows a region's details to a sender who is an operator or holds the regioninfo permission. It
 * requires exactly one argument naming an existing region. The region manager builds all of the
 * text.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class RegionInfo extends SubCommand {

    private final RegionManager rm;
    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";

    public RegionInfo(BlockReplacer pl) {
        rm = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!sender.isOp() && !sender.hasPermission("blockreplacer.commands.regioninfo")) {
            sender.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
            return;
        }

        // Exactly one argument is required; extra words are rejected.
        if (args.length != 1) {
            sender.sendMessage(pluginTag + ChatColor.RED + "Invalid syntax, correct syntax is " + usage());
            return;
        }

        if (!rm.regionExists(args[0])) {
            sender.sendMessage(pluginTag + ChatColor.RED + " This region does not exist!");
        } else {
            // The text comes entirely from getRegionInfo and is sent without the plugin tag.
            sender.sendMessage(rm.getRegionInfo(args[0]));
        }
    }

    @Override
    public String name() {
        return "regioninfo";
    }

    @Override
    public String description() {
        return "See info for specified region";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer regioninfo [region name]";
    }
}
