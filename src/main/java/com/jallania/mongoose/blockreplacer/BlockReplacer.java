/*
 * Runs the plugin's lifecycle. On enable it builds the region manager, which loads files and
 * starts timers, then forces a backup and registers the wand listener and command manager. On
 * disable it backs up and saves both files. The getters hand both managers to other classes.
 */
package com.jallania.mongoose.blockreplacer;

import com.jallania.mongoose.blockreplacer.commands.CommandManager;
import com.jallania.mongoose.blockreplacer.listeners.WandListener;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockReplacer extends JavaPlugin {

    private RegionManager regionManager;
    private CommandManager commandManager;

    @Override
    public void onEnable() {
        this.regionManager = new RegionManager(this);
        // Rewrites the stored regions section from the freshly loaded map and broadcasts "Backup
        // Complete".
        this.regionManager.backup();
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new WandListener(this), this);
        this.commandManager = new CommandManager(this);
    }

    @Override
    public void onDisable(){
        this.regionManager.backup();
        this.regionManager.saveFiles();
    }

    public CommandManager getCommandManager(){
        return this.commandManager;
    }

    public RegionManager getRegionManager() {
        return regionManager;
    }
}
