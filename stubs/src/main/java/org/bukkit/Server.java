// Stand-in for the Minecraft server: loads the plug-in named by plugin.yml, keeps the players and the world,
// runs commands, fires events and advances ticks. Player names are matched exactly.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new LinkedHashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;

	/** Starts a server working in folder: loads the plug-in of plugin.yml on the classpath and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (Map.Entry<String, Map<String, String>> c : declared.entrySet()) {
			commands.put(c.getKey(), new Command(c.getKey(), c.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + name));
		plugin.onEnable();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/** Disables the plug-in. */
	public void stop() {
		plugin.onDisable();
	}

	/** A player logs in at the world's spawn; an op has every permission. */
	public Player login(String name, boolean op) {
		Player player = new Player(name, op, world.getSpawnLocation());
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** A player quits: the event is fired while they are online, then they are offline. */
	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}

	/** Runs a command line as typed by sender; when the plug-in returns false, the sender gets its usage. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage());
		}
	}

	/** Advances the server by this many ticks, 20 a second. */
	public void tick(long ticks) {
		scheduler.advance(ticks);
	}

	public void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
		for (Player player : players.values()) {
			player.receive(message);
		}
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = players.get(name);
		return player != null ? player : new OfflinePlayer(name);
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
