/*
 * Changes a region's reset interval under the subcommand word "interval". It needs exactly a
 * region name and a number. The number is parsed as a double and passed to the region manager only
 * when the region exists.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class EditDelay extends SubCommand {

    private final RegionManager regionManager;
    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";

    EditDelay(BlockReplacer pl) {
        regionManager = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("blockreplacer.commands.delay")) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
            return;
        }

        // Exactly two arguments are required; extra words are rejected rather than ignored.
        if (args.length != 2) {
            commandSender.sendMessage(pluginTag + " " + ChatColor.RED + "Invalid Syntax, correct syntax is " + usage());
            return;
        }

        double delay;

        try {
            // Accepts any text Double.parseDouble accepts, e.g. "300" becomes 300.0 and "2.5"
            // stays 2.5. No range is enforced here; any limit is up to setDelay.
            delay = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            // A non-numeric interval gets the same syntax reply as a wrong argument count.
            commandSender.sendMessage(pluginTag + " " + ChatColor.RED + " Invalid Syntax, correct syntax is " + usage());
            return;
        }

        // The number is parsed before the region is looked up. So "interval unknown abc" reports
        // bad syntax, not a missing region.
        if (regionManager.regionExists(args[0])) {
            regionManager.setDelay(args[0], delay);

            commandSender.sendMessage(pluginTag + ChatColor.RED + " Timing updated. Tasks rescheduled.");
        } else {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " Region does not exist!");
        }
    }

    @Override
    public String name() {
        return "interval";
    }

    @Override
    public String description() {
        return "Used to edit the reset interval of a region";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer interval [region name] [new interval]";
    }
}
