/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, SAND, GRAVEL, GOLD_ORE, IRON_ORE, COAL_ORE, LOG, GLASS, GOLD_HOE
}
