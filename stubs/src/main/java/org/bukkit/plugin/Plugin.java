/* Stand-in for the Bukkit API (stubs/, see README.md): only the members BlockReplacer and the stand-in server call. */
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();
}
