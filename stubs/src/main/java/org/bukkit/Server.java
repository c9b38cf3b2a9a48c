/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    void broadcastMessage(String message);

    World getWorld(UUID uid);
}
