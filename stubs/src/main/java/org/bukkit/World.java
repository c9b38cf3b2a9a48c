/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;

/**
 * A world whose blocks are AIR until set.
 */
public class World {

    private final UUID uid;
    private final Map<Location, Block> blocks = new HashMap<>();

    public World(UUID uid) {
        this.uid = uid;
    }

    public UUID getUID() {
        return uid;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
    }
}
