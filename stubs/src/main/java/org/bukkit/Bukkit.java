/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.scheduler.BukkitScheduler;

/**
 * Static way to the running server.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static World getWorld(UUID uid) {
        return server.getWorld(uid);
    }
}
