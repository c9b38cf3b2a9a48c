/*
 * Gives a player a gold hoe labelled for one region. The checks run in this order: the sender is a
 * player, has permission, gave exactly one argument naming an existing region, and has a free
 * inventory slot. Only then is the wand placed in the first empty slot. The item holds the region
 * only as text in its display name and lore, with the first letter of the name capitalised.
 */
package com.jallania.mongoose.blockreplacer.commands;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Wand extends SubCommand {

    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";
    private final RegionManager regionManager;

    Wand(BlockReplacer pl) {
        this.regionManager = pl.getRegionManager();
    }

    /**
     * Builds a fresh wand item on each call. The region string goes only into the display name and
     * lore text.
     */
    private ItemStack getWand( String region ) {
        ItemStack wand = new ItemStack( Material.GOLD_HOE );

        // Bukkit's getItemMeta returns a copy, so edits below have no effect until setItemMeta
        // writes them back.
        ItemMeta meta = wand.getItemMeta();

        meta.setDisplayName( pluginTag + " " + ChatColor.RED + "Region: " + region );
        meta.setLore( Arrays.asList( ChatColor.DARK_PURPLE + "Wand for: " + region, ChatColor.RED + "Left click a block to register it to " + region + ". Left click it again to unregister it" ) );
        // Hides the attribute, can-destroy and unbreakable tooltip lines so only the name and lore
        // show.
        meta.addItemFlags( ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_DESTROYS, ItemFlag.HIDE_UNBREAKABLE );

        wand.setItemMeta( meta );

        return wand;
    }

    @Override
    public void onCommand( CommandSender commandSender, String[] args ) {
        // The player check comes first because only a player has an inventory to receive the wand.
        if ( !( commandSender instanceof Player ) ) {
            commandSender.sendMessage( pluginTag + ChatColor.RED + " Only players can use this command!" );
            return;
        }

        Player player = (Player) commandSender;

        if ( !player.isOp() && !player.hasPermission( "blockreplacer.commands.wand" ) ) {
            player.sendMessage( pluginTag + ChatColor.RED + " You do not have permission to use this command!" );
            return;
        }

        if ( args.length != 1 ) {
            player.sendMessage( pluginTag + ChatColor.RED + " Invalid syntax, correct syntax is " + usage() );
            return;
        }

        if ( !regionManager.regionExists( args[0] ) ) {
            player.sendMessage( pluginTag + ChatColor.RED + " The specified region does not exist!" );
            return;
        }

        // firstEmpty returns -1 when every slot is full. Stopping here avoids passing -1 as a slot
        // index below.
        if ( player.getInventory().firstEmpty() == -1 ) {
            player.sendMessage( pluginTag + ChatColor.RED + " You do not have an empty slot in your inventory for the wand! Please make more room." );
            return;
        }

        // Upper-cases the first character and overwrites the argument array in place. For example,
        // "mine" becomes "Mine". The existence check above already used the spelling as typed, so
        // only the wand text and reply see the capitalised form.
        args[0] = args[0].substring( 0, 1 ).toUpperCase() + args[0].substring( 1, args[0].length() );
        // firstEmpty is called again. Nothing changes the inventory between the check and this
        // line, so it returns the same slot that was just found free.
        player.getInventory().setItem( player.getInventory().firstEmpty(), getWand( args[0] ) );
        player.sendMessage( pluginTag + ChatColor.RED + " You have been given a wand for region: " + args[0] );
    }

    @Override
    public String name() {
        return "wand";
    }

    @Override
    public String description() {
        return "Gives wand for specified region";
    }

    @Override
    public String[] aliases() {
        return new String[0];
    }

    @Override
    public String usage() {
        return "/blockreplacer wand [region name]";
    }
}
