/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
