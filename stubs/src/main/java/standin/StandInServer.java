/* Stand-in for a Bukkit server (stubs/, see README.md): loads the plugins in plugins/ and drives them from typed lines. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    // The one world, "world"; a saved world keeps its UID from one start to the next.
    private final World world = new World(UUID.nameUUIDFromBytes("world".getBytes(StandardCharsets.UTF_8)));
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final CommandSender console = new Sender("", true);

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.handle(line)) break;
            } catch (RuntimeException e) {
                System.out.println("Could not run \"" + line + "\": " + e);
            }
        }
        server.stop();
    }

    /**
     * Loads a plugin jar (or a folder laid out like one) through its plugin.yml and enables it.
     */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (Reader in = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(in);
        }
        String name = description.getString("name");
        Map<String, PluginCommand> declared = new LinkedHashMap<>();
        ConfigurationSection entries = description.getConfigurationSection("commands");
        for (String command : entries == null ? List.<String>of() : entries.getKeys(false)) {
            PluginCommand pluginCommand = new PluginCommand(command, entries.getStringList(command + ".aliases"), entries.getString(command + ".usage"));
            declared.put(command.toLowerCase(), pluginCommand);
            commands.add(pluginCommand);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), loader, declared);
        plugins.add(plugin);
        plugin.onEnable();
    }

    /**
     * Runs one typed line; false once the line is stop.
     */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0].toLowerCase()) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                players.put(words[1], new StandInPlayer(words[1]));
                break;
            case "op":
            case "deop":
                player(words[1]).op = words[0].equalsIgnoreCase("op");
                break;
            case "as":
                dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
                break;
            case "setblock":
                block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
                break;
            case "getblock":
                out.println(block(words, 1).getType());
                break;
            case "click":
                StandInPlayer player = player(words[1]);
                Action action = words.length > 5 && words[5].equalsIgnoreCase("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
                PlayerInteractEvent event = new PlayerInteractEvent(player, action, block(words, 2), EquipmentSlot.HAND);
                pluginManager.callEvent(event);
                if (event.isCancelled()) out.println("(click cancelled)");
                break;
            case "tick":
                scheduler.tick(Long.parseLong(words[1]));
                break;
            default:
                dispatch(console, line);
        }
        return true;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        String label = words[0].toLowerCase();
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " has joined");
        return player;
    }

    private Block block(String[] words, int first) {
        return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Prints the message once, with colours stripped, and returns nothing, unlike Bukkit, which
     * sends it to each online player and the console and returns how many received it.
     */
    @Override
    public void broadcastMessage(String message) {
        out.println(ChatColor.stripColor(message));
    }

    @Override
    public World getWorld(UUID uid) {
        return world.getUID().equals(uid) ? world : null;
    }

    /**
     * The console, or a player who holds no permission node unless an operator.
     */
    private class Sender implements CommandSender {

        private final String prefix;
        boolean op;

        Sender(String prefix, boolean op) {
            this.prefix = prefix;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            out.println(prefix + ChatColor.stripColor(message));
        }

        @Override
        public boolean isOp() {
            return op;
        }

        /**
         * Every node gives the operator flag, whatever its declared default, unlike Bukkit, where
         * a permission whose default is true is held by non-operators too and one whose default is
         * false is not held by operators.
         */
        @Override
        public boolean hasPermission(String name) {
            return op;
        }
    }

    private class StandInPlayer extends Sender implements Player {

        private final String name;
        private final PlayerInventory inventory = new PlayerInventory();

        StandInPlayer(String name) {
            super(name + ": ", false);
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }
    }
}
