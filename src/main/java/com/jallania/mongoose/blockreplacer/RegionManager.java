/*
 * Keeps named block-reset regions in memory, stores them in regions.yml and reads the backup
 * interval from config.yml. The constructor loads both files, rebuilds regions from their stored
 * strings, then starts one repeating backup task and one repeating task per region. Each region
 * task restores every recorded block to its recorded material and may broadcast a message. Public
 * methods upper-case the first character of the region name before touching the map. Creating or
 * deleting a region or changing an interval cancels and reschedules every region task. Intervals
 * are minutes, converted at 1200 ticks per minute.
 */
package com.jallania.mongoose.blockreplacer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.util.Pair;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/*
Class that manages the region data file and the plugin configuration file.
The class is responsible for loading, reading, and writing to the files.

Additionally the class is responsible for creating, deleting, and storing all regions.
*/

public class RegionManager {

    /**
     * Both files live in the plugin data folder: blockFile holds regions and optionsFile holds
     * settings.
     */
    private final File blockFile;
    private final File optionsFile;

    /**
     * In-memory YAML views that saveFile writes to their matching files.
     */
    private final FileConfiguration blocksFileConfig;
    private final FileConfiguration optionsFileConfig;

    private final BlockReplacer pl;

    /**
     * Region timers now running; scheduleTasks cancels and refills this list so each region has
     * one live timer.
     */
    private final List<BukkitRunnable> taskList = new ArrayList<>();
    /**
     * Keyed by normalized name, so "mine" and "Mine" address the same region.
     */
    private final Map<String, Region> regions = new HashMap<>();
    private final String pluginTag = ChatColor.DARK_RED + "[" + ChatColor.DARK_PURPLE + "BlockReplacer" + ChatColor.DARK_RED + "]";

    RegionManager(BlockReplacer pl) {

        this.pl = pl;

        // The folder must exist before any resource is copied into it.
        if (!pl.getDataFolder().exists())
            pl.getDataFolder().mkdir();

        //Initiate the block file
        blockFile = new File(pl.getDataFolder(), "regions.yml");
        // A missing file is copied from the bundled resource and then loaded, and the "regions"
        // section is created so loadRegions finds a section to read.
        if (!blockFile.exists()) {
            pl.getLogger().info("Regions info file does not exist! Creating new file...");
            pl.saveResource("regions.yml", false);
            blocksFileConfig = YamlConfiguration.loadConfiguration(blockFile);
            blocksFileConfig.createSection("regions");
        } else {
            blocksFileConfig = YamlConfiguration.loadConfiguration(blockFile);
        }

        //Initiate the options configuration file
        optionsFile = new File(pl.getDataFolder(), "config.yml");
        // The same fallback applies to config.yml, which supplies "Backup delay".
        if (!optionsFile.exists()) {
            pl.getLogger().info("Config file does not exist! Creating new file...");
            pl.saveResource("config.yml", false);
        }
        optionsFileConfig = YamlConfiguration.loadConfiguration(optionsFile);

        //save the files for the first time
        saveFiles();
        // Regions must be in the map before scheduleTasks runs, or no region timers would start
        // until the next change.
        loadRegions();

        //schedule auto backup via the runnable
        scheduleUpdater();
        //schedule Regions
        scheduleTasks();
    }

    /*
    Saves the files as per their respective FileConfigurations
     */

    private void saveFile(File f, FileConfiguration c) {
        // A failed save is logged and swallowed, so the caller carries on with the data held only
        // in memory.
        try {
            c.save(f);
        } catch (IOException e) {
            pl.getLogger().severe("File: " + f.getName() + " could not be saved!");
            e.printStackTrace();
        }
    }

    /**
     * Writes both configurations exactly as held; the region map is copied into blocksFileConfig
     * only by the backup routines.
     */
    public void saveFiles(){
        saveFile(blockFile, blocksFileConfig);
        saveFile(optionsFile, optionsFileConfig);
    }

    /*
    Schedules a repeating task to automatically update the files at the configured backup interval
     */

    private void scheduleUpdater() {
        //backup interval in minutes
        long delay = optionsFileConfig.getLong("Backup delay");

        //repeat the backup every interval (1200 ticks per minute)
        Bukkit.getScheduler().runTaskTimer(pl, () -> {
            // Clearing the section first drops regions deleted since the last save. With a "Backup
            // delay" of 10, this runs every 12000 ticks, on the main thread with every region change.
            blocksFileConfig.set("regions", null); //reset config
            // The fresh section is filled from the map, so the file mirrors the map, one subtree
            // per region name.
            ConfigurationSection section = blocksFileConfig.createSection("regions");
            regions.values().forEach(region -> {
                // Setting a key to null removes it, so a region with no blocks or no message
                // stores no key at all.
                section.set(region.getName() + ".blocks", region.getAllLocationsString().orElse(null));
                section.set(region.getName() + ".interval", region.getInterval());
                section.set(region.getName() + ".broadcast message", region.getBroadcastMessage().orElse(null));
            });
            saveFiles();

            Bukkit.broadcastMessage(pluginTag + ChatColor.GRAY + "" + ChatColor.ITALIC + " Backup Complete");
        }, delay * 1200L, delay * 1200L);
    }

    //forces an immediate backup

    public void backup(){
        // Same steps as the timed backup, run at once; onEnable and onDisable call it so the file
        // matches the map at both ends of the plugin's life.
        blocksFileConfig.set("regions", null); //reset config
        ConfigurationSection section = blocksFileConfig.createSection("regions");
        regions.values().forEach(region -> {
            section.set(region.getName() + ".blocks", region.getAllLocationsString().orElse(null));
            section.set(region.getName() + ".interval", region.getInterval());
            section.set(region.getName() + ".broadcast message", region.getBroadcastMessage().orElse(null));
        });
        saveFiles();

        Bukkit.broadcastMessage(pluginTag + ChatColor.GRAY + "" + ChatColor.ITALIC + " Backup Complete");
    }

    /**
     * "Backup delay" is read only in scheduleUpdater, but this method reads every region subtree
     * under "regions" and turns it into a Region in the map.
     */
    private void loadRegions(){
        ConfigurationSection regions = blocksFileConfig.getConfigurationSection("regions");
        regions.getKeys(false).forEach(key -> {
            // Example: key "mine" becomes "Mine", and the entries below are read under that name.
            String regionName = (key.substring(0,1).toUpperCase() + key.substring(1, key.length()));
            // With no ".blocks" entry the map is null and Region keeps its own empty map; two
            // strings decoding to the same location make toMap throw IllegalStateException.
            Map<Location, Material> blocks = regions.isSet(regionName + ".blocks") ? regions.getStringList(regionName + ".blocks").stream()
                    .map(this::deserializeLocation)
                    .collect(Collectors.toMap(Pair::getKey, Pair::getValue)) : null;
            // A missing interval reads as 0, so a missing, zero or negative interval falls back to
            // 15 minutes; for example, -2 becomes 15.00.
            double interval = regions.getDouble(regionName + ".interval");
            interval = interval > 0 ? interval : 15.00;
            // Stored messages are kept as written, and their colour codes are translated when the
            // region task broadcasts them.
            this.regions.put(regionName, new Region(regionName, interval, regions.getString(regionName + ".broadcast message"), blocks));
        });
    }

    //Region management

    private void deleteRegionFromConfig(String regionString){
        // Removes the region's subtree from memory only; the file changes on the next save.
        blocksFileConfig.set("regions." + regionString, null);
    }

    /**
     * put replaces any region with the same normalized name by a new one with no blocks. The '&'
     * colour codes in the message are translated here, and all timers are rebuilt so the new
     * region gets one.
     */
    public void createRegion(String regionString, double interval, String message){
        // substring(0,1) needs a non-empty name; an empty string throws
        // StringIndexOutOfBoundsException.
        regionString = (regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        regions.put(regionString, new Region(regionString, interval, message == null ? null : ChatColor.translateAlternateColorCodes('&', message), null));
        scheduleTasks();
    }

    public void deleteRegion(String regionString){
        regionString = (regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        if (regions.containsKey(regionString))
                regions.remove(regionString);
        // The config subtree is cleared even when the map had no such region.
        deleteRegionFromConfig(regionString);
        // Rescheduling cancels the deleted region's timer, which would otherwise keep placing its
        // blocks.
        scheduleTasks();
    }

    /**
     * The region must exist; otherwise get returns null and the next line throws
     * NullPointerException.
     */
    public void toggleLocation(Location loc, String regionString, Player p){
        regionString = (regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        Region region = regions.get(regionString);
        // The first call on a location records the block's current material as the one to restore,
        // and a second call on the same location drops it.
        if (!region.getAllLocations().containsKey(loc)){
            region.addToLocations(loc, loc.getBlock().getType());
            p.sendMessage(pluginTag + ChatColor.RED + " Block Registered!");
        } else {
            region.removeFromLocations(loc);
            p.sendMessage(pluginTag + ChatColor.RED + " Block Unregistered!");
        }
    }

    public void setDelay(String regionString, double delay){
        regionString = (regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        // Each timer's period is fixed when it is scheduled, so a new interval takes effect only
        // through the rescheduling below.
        regions.get(regionString).setInterval(delay);
        scheduleTasks();
    }

    public void setMessage(String regionString, String message){
        regionString = (regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        // The literal "none" clears the message. No rescheduling is needed because each task reads
        // the message every time it runs.
        message = message.equals("none") ? null : ChatColor.translateAlternateColorCodes('&', message);
        regions.get(regionString).setBroadcastMessage(message);
    }

    public boolean regionExists(String regionString){
        regionString = (regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        return regions.containsKey(regionString);
    }

    public String getRegionInfo(String regionString){
        Region region = regions.get(regionString.substring(0,1).toUpperCase() + regionString.substring(1, regionString.length()));
        // Shows block count, interval and message, or "No Message" when none is set; the region
        // must exist.
        return "-----" + pluginTag + " " + ChatColor.RED + region.getName() + ChatColor.WHITE + "-----" + "\n" +
                ChatColor.LIGHT_PURPLE + "Blocks: " + ChatColor.RED + region.getAllLocations().size() + "     " +
                ChatColor.LIGHT_PURPLE + "Interval: " + ChatColor.RED + region.getInterval() + " minutes" + "\n" +
                ChatColor.LIGHT_PURPLE + "Broadcast Message: " + ChatColor.WHITE + region.getBroadcastMessage().map(s -> "\"" + s + ChatColor.WHITE + "\"").orElse("No Message") +
                "\n" + "\n";
    }

    public Optional<String> getRegionsList(int page){
        StringBuilder builder = new StringBuilder();
        if (regions.size() == 0)
            builder.append(pluginTag).append(ChatColor.RED).append(" No regions have been created!");
        else{
            // Seven regions per page, rounded up: 15 regions gives 15 % 7 = 1 > 0, so 2 + 1 = 3
            // pages.
            builder.append("-----").append(pluginTag).append(ChatColor.RED).append(" Regions Page ").append(page)
                    .append("/").append(regions.size() % 7 > 0 ? (regions.size()/7) + 1 : regions.size()/7).append("-----");
            // Page 2 skips 7 and shows the next 7 in HashMap iteration order. A page past the end
            // shows only the header, and page 0 makes skip(-7) throw IllegalArgumentException.
            regions.values().stream().skip((page - 1) * 7 ).limit(7)
                    .forEach(region -> {
                        builder.append("\n").append(ChatColor.RED).append(region.getName()).append(": ");
                        builder.append(ChatColor.LIGHT_PURPLE).append("Blocks: ").append(ChatColor.RED);
                        builder.append(region.getAllLocations().size());
                        builder.append(ChatColor.LIGHT_PURPLE).append(" Delay: ").append(ChatColor.RED).append(region.getInterval()).append(" minutes").append("\n" + "\n");
                    });
        }

        return builder.toString().length() == 0 ? Optional.empty() : Optional.of(builder.toString());
    }

    //cancels all running tasks and schedules one per region

    private void scheduleTasks(){
        // Cancelling before clearing stops the old timers; dropping them without cancel would
        // leave duplicates placing blocks.
        taskList.forEach(BukkitRunnable::cancel);
        taskList.clear();
        regions.values().forEach(this::scheduleRunnable);
    }

    //schedules a runnable to place the blocks in the list of blocks at the specified interval

    private void scheduleRunnable(Region r){
        // For example, 0.5 minutes gives 600 ticks; the long cast below drops fractions, so 0.01
        // gives 12.
        double delay = r.getInterval() * 1200;
        BukkitRunnable runnable = new BukkitRunnable() {
            @Override
            public void run(){
                //place all blocks
                r.getAllLocations().forEach((loc, material) -> loc.getBlock().setType(material));
                r.getBroadcastMessage().ifPresent(message -> {
                    //translate colour codes
                    message = ChatColor.translateAlternateColorCodes('&', message);
                    message = ChatColor.translateAlternateColorCodes('§', message);
                    //broadcast message
                    Bukkit.broadcastMessage(pluginTag + " " + ChatColor.RESET + message);
                });
            }
        };
        runnable.runTaskTimer(pl, (long)delay, (long)delay);
        taskList.add(runnable);
    }

    //is the inverse method of serialize location

    private Pair<Location, Material> deserializeLocation(String s){
        // Example input "<uuid> /X: 10.0/Y: 64.0/Z: -3.0/TYPE: STONE": the world id ends one
        // character before "/X:", skipping the space serializeLocation writes. Bukkit.getWorld
        // returns null for an unknown world, and Material.valueOf throws on an unknown name.
        return new Pair<>(
                new Location(
                        Bukkit.getWorld(UUID.fromString(s.substring(0, s.indexOf("/X:") - 1))), //world UUID
                        Double.parseDouble(s.substring(s.indexOf("/X: ") + 4, s.indexOf("/Y: "))), //x
                        Double.parseDouble(s.substring(s.indexOf("/Y: ") + 4, s.indexOf("/Z: "))), //y
                        Double.parseDouble(s.substring(s.indexOf("/Z: ") + 4, s.indexOf("/TYPE: "))) //z
                ),
                Material.valueOf(s.substring(s.indexOf("/TYPE: ") + 7)) //material type
        );
    }

    /*
    Holds a region's blocks, replacement interval and broadcast message.
     */

    private class Region{

        /**
         * Starts empty and is replaced by the caller's map itself, not a copy, when one is given.
         */
        private Map<Location, Material> locations = new HashMap<>();
        private final String name;
        private double interval;
        private String broadcastMessage;

        /**
         * msg is stored unchanged; callers decide whether colour codes are translated first.
         */
        Region(String name, double interval, String msg, Map<Location, Material> blocks){
            this.name = name;
            this.interval = interval;
            this.broadcastMessage = msg;
            if (blocks != null)
                locations = blocks;
        }

        String getName(){return this.name;}
        double getInterval(){return this.interval;}
        Optional<String> getBroadcastMessage(){
            if (this.broadcastMessage == null) return Optional.empty();
            return Optional.of(this.broadcastMessage);
        }
        void setInterval(double interval){this.interval = interval;}
        void setBroadcastMessage(String message){this.broadcastMessage = message;}
        Map<Location, Material> getAllLocations(){return this.locations;}
        void addToLocations(Location loc, Material material){this.locations.put(loc, material);}
        void removeFromLocations(Location loc){this.locations.remove(loc);}

        /**
         * An empty region yields Optional.empty, which the backups store as null so the key is
         * dropped.
         */
        Optional<List<String>> getAllLocationsString(){
            return this.locations.size() > 0 ? Optional.of(this.locations.entrySet().stream().map(entry -> serializeLocation(entry.getKey(), entry.getValue())).collect(Collectors.toList())) : Optional.empty();
        }

        private String serializeLocation(Location loc, Material type){
            // Coordinates are floored to the block corner, so x 10.7 is written as "10.0"; the
            // leading space before "/X:" is the one deserializeLocation skips.
            return loc.getWorld().getUID() + //world UUID
                    //format: <world UUID> /X: #/Y: #/Z: #/TYPE: material
                    " /X: " + Math.floor(loc.getX()) + "/Y: " + Math.floor(loc.getY()) +
                    "/Z: " + Math.floor(loc.getZ()) + "/TYPE: " + type.toString(); //material type
        }
    }

}
