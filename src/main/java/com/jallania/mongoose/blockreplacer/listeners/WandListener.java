/*
 * Turns a specially named gold hoe into a region-editing wand. When a player interacts while
 * holding an item, the item from the hand that fired the event is checked with isWand, and
 * non-wands are ignored. For a wand, the interaction is cancelled and the permission is checked. A
 * left click on a block then passes that block's location, the region name read from the wand's
 * display name, and the player to the RegionManager.
 */
package com.jallania.mongoose.blockreplacer.listeners;

import com.jallania.mongoose.blockreplacer.BlockReplacer;
import com.jallania.mongoose.blockreplacer.RegionManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WandListener implements Listener {

    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";

    private final RegionManager regionManager;

    public WandListener(BlockReplacer pl) {
        this.regionManager = pl.getRegionManager();
    }

    @EventHandler
    public void onWandUse(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        ItemStack item;

        if (event.getHand() == EquipmentSlot.HAND) {
            item = player.getInventory().getItemInMainHand();
        } else {
            item = player.getInventory().getItemInOffHand();
        }

        if(item == null || !isWand(item)) {
            return;
        }

        // Cancelling comes before the permission and action checks, so every wand use is
        // suppressed, including right clicks and uses by players without permission.
        event.setCancelled(true);

        // Operators pass even without the permission node.
        if (!player.isOp() && !player.hasPermission("blockreplacer.registerblock")) {
            player.sendMessage(pluginTag + ChatColor.RED + " You do not have permission to use this command!");
            return;
        }

        // Only left clicks on a block continue, which is what makes getClickedBlock usable below.
        if(event.getAction() != Action.LEFT_CLICK_BLOCK) {
            return;
        }

        String region = getRegion(item);

        if(!regionManager.regionExists(region)) {
            player.sendMessage(pluginTag + " " + ChatColor.RED + "The region this wand is bound to does not exist!");
        } else {
            regionManager.toggleLocation(event.getClickedBlock().getLocation(), region, player);
        }
    }


    private boolean isWand(ItemStack itemStack) {

        ItemMeta meta = itemStack.getItemMeta();

        if (!(itemStack.getType() == Material.GOLD_HOE)) {
            return false;
        } else if (!(meta.hasDisplayName())) {
            return false;
        } else if (!(meta.getDisplayName().startsWith(ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Region:"))) {
            return false;
        } else if (!(meta.hasLore())) {
            return false;
        } else if (!(meta.getLore().size() == 2)) {
            return false;
        } else if (!(meta.getLore().get(0).startsWith(ChatColor.DARK_PURPLE + "Wand for: "))) {
            return false;
        } else {
            return true;
        }
    }

    private String getRegion(ItemStack i) {

        String name = ChatColor.stripColor(i.getItemMeta().getDisplayName());
        // The first colon in the stripped name is the one after "Region", so for "[BlockReplacer]
        // Region: mine" the index plus 2 skips ": " and yields "mine".
        return name.substring(name.indexOf(":") + 2, name.length());

    }
}
