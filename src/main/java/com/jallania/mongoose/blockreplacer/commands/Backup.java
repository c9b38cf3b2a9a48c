/*
 * Runs a manual backup for a sender who is an operator or has the backup permission. It announces
 * the start, calls the region manager's backup on the calling thread, then announces completion.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Backup extends SubCommand {

    private final RegionManager rm;
    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";

    public Backup(BlockReplacer pl) {
        // The region manager is read once here and kept for the life of this object.
        rm = pl.getRegionManager();
    }

    @Override
    public void onCommand(CommandSender commandSender, String[] args) {
        if (!commandSender.isOp() && !commandSender.hasPermission("blockreplacer.commands.backup")) {
            commandSender.sendMessage(pluginTag + ChatColor.RED + "You do not have permission to use this command!");
        } else {
            commandSender.sendMessage(pluginTag + ChatColor.RED + " Starting manual backup...");
            // The completion message is sent only if backup returns normally. If backup throws,
            // the exception reaches the command manager's catch, and the sender sees its generic
            // error instead.
            rm.backup();
            commandSender.sendMessage(pluginTag + ChatColor.RED + " Completed manual backup");
        }
    }

    @Override
    public String name() {
        return "backup";
    }

    @Override
    public String description() {
        return "Used to back up the current data to the config manually.";
    }

    @Override
    public String[] aliases() {
        // With an empty alias array, only the exact name "backup" (ignoring case) selects this
        // command.
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer backup";
    }
}
