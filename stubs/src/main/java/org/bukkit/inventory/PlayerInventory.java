/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit.inventory;

/**
 * 36 slots, the first one held in the main hand, and an off hand.
 */
public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) return i;
        }
        return -1;
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    public ItemStack getItemInMainHand() {
        return slots[0];
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }
}
