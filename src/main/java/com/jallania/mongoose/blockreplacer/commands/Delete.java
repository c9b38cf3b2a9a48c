/*
 * Deletes a named region. The sender must be an operator or hold the delete permission and pass
 * exactly one argument. The region manager is asked to delete only after it reports that the
 * region exists.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Delete extends SubCommand {

    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";
    private final RegionManager regionManager;

    public Delete(BlockReplacer pl) {
        // The region manager is captured once at construction and reused for every call.
        regionManager = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("blockreplacer.commands.delete")) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
            return;
        }

        // A wrong argument count ends the command silently. Unlike most sibling commands, the
        // sender gets no usage message.
        if (args.length != 1) {
            return;
        }

        // Checking existence first means an unknown name yields a chat message and deleteRegion is
        // never called with it.
        if (!regionManager.regionExists(args[0])) {
            commandSender.sendMessage(pluginTag + " " + ChatColor.RED + "This region does not exist!");
        } else {
            regionManager.deleteRegion(args[0]);
            // The reply echoes the name exactly as typed, not as the region manager stores it.
            commandSender.sendMessage(pluginTag + ChatColor.RED + " Region " + args[0] + " deleted! Timings rescheduled..");
        }
    }

    @Override
    public String name() {
        return "delete";
    }

    @Override
    public String description() {
        return "Used to delete an existing region";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer delete [region name]";
    }
}
