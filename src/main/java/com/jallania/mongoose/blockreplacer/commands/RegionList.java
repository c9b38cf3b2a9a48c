/*
 * Sends one page of the region list to senders who are operators or hold the regionlist
 * permission. The page number is required as the single argument and parsed as an int. The region
 * manager decides whether a page exists and formats it, and an empty result turns into the usage
 * reply.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class RegionList extends SubCommand {

    private final RegionManager rm;
    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";

    RegionList(BlockReplacer pl) {
        rm = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (!sender.isOp() && !sender.hasPermission("blockreplacer.commands.regionlist")) {
            sender.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
            return;
        }

        // Exactly one argument is accepted, so the page number cannot be left out.
        if (args.length == 1) {
            int page;

            try {
                // Only whole numbers parse; "2" becomes 2, but "2.0" or "two" falls to the syntax
                // reply.
                page = Integer.parseInt(args[0]);
            } catch (NumberFormatException e) {
                sender.sendMessage(pluginTag + ChatColor.RED + "Invalid syntax. Correct syntax is " + usage());
                return;
            }

            // When getRegionsList returns an empty Optional, the sender gets the same syntax
            // message as for a bad argument. Which page numbers count as valid is decided by the
            // region manager.
            sender.sendMessage(rm.getRegionsList(page).orElse(pluginTag + ChatColor.RED + "Invalid syntax. Correct syntax is " + usage()));
        } else {
            sender.sendMessage(pluginTag + ChatColor.RED + "Invalid syntax. Correct syntax is " + usage());
        }
    }

    @Override
    public String name() {
        return "regionlist";
    }

    @Override
    public String description() {
        return "See all regions and amount of blocks in each one";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer regionlist [page]";
    }
}
