package com.m1234d.MCAssassin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server in a new folder with MCAssassin loaded from its plugin.yml, and an op. */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	MCAssassin plugin;
	Player admin;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		plugin = (MCAssassin) server.getPlugin();
		admin = server.login("Admin", true);
	}

	/** The op sets the arena at (500.7, 64, -300.2) and the lobby at (10, 70, 20). */
	void setArenaAndLobby() {
		admin.teleport(new Location(server.getWorld(), 500.7, 64, -300.2));
		server.dispatchCommand(admin, "/setarena");
		admin.teleport(new Location(server.getWorld(), 10, 70, 20));
		server.dispatchCommand(admin, "/setlobby");
	}

	void click(Player player, Block block) {
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	/** Players P<from>..P<to> log in and type /mca join. */
	List<Player> join(int from, int to) {
		List<Player> joined = new ArrayList<Player>();
		for (int i = from; i <= to; i++) {
			Player player = server.login("P" + i, false);
			server.dispatchCommand(player, "/mca join");
			joined.add(player);
		}
		return joined;
	}

	/** Twelve players join and the countdown runs out. */
	List<Player> startGame() {
		setArenaAndLobby();
		List<Player> players = join(1, 12);
		server.tick(600);
		return players;
	}

	List<String> queue() {
		return plugin.getConfig().getStringList("players");
	}

	String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.get(messages.size() - 1);
	}

	long told(Player player, String text) {
		return player.getMessages().stream().filter(message -> message.contains(text)).count();
	}

	/** Each player in the game hunts, by victims.VICTIM.HUNTER, one other player in the game, the last one they were told. */
	void assertEachHuntsAnother() {
		List<String> players = queue();
		for (String hunter : players) {
			List<String> hunted = new ArrayList<String>();
			for (String key : plugin.getConfig().getConfigurationSection("victims").getKeys(true)) {
				if (key.endsWith("." + hunter)) {
					hunted.add(key.substring(0, key.indexOf('.')));
				}
			}
			assertEquals(1, hunted.size());
			assertNotEquals(hunter, hunted.get(0));
			assertTrue(players.contains(hunted.get(0)));
			String toldVictim = null;
			for (String message : server.getPlayer(hunter).getMessages()) {
				toldVictim = message.contains("victim is: ") ? message.substring(message.indexOf("victim is: ") + 11) : toldVictim;
			}
			assertEquals(hunted.get(0), toldVictim);
		}
	}
}
