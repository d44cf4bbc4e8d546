/*
 * Checks the lobby side before any game: config saving, op-only /setarena and /setlobby, the join
 * sign, /mca join, the queue limit and the twelve-player countdown. Each test gets a fresh server
 * in a new temporary folder, so the arena and lobby stay unset until a test sets them. Calling
 * stop and then start inside a test reloads the plug-in over the same folder.
 */
package com.m1234d.MCAssassin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.Test;

public class LobbyTest extends ServerTest {
	@Test
	public void enableRegistersListenerAndSavesConfig() {
		assertTrue(new File(folder.getRoot(), "plugins/MCAssassin/config.yml").exists());
		// The op logs in after the plug-in is enabled and is welcomed exactly once.
		assertEquals(1, told(admin, "Welcome to MCAssassin!"));
	}

	@Test
	public void setArenaAndLobbyStoreThePositionForOpsOnly() throws Exception {
		Player player = server.login("Player", false);
		server.dispatchCommand(player, "/setarena");
		assertEquals("/setarena", last(player));
		// The non-op's command must leave no arena stored.
		assertNull(plugin.getConfig().get("arena"));
		setArenaAndLobby();
		// The arena z is kept as the exact double -300.2, while the lobby y reads back as the int
		// 70.
		assertEquals(-300.2, plugin.getConfig().get("arena.z"));
		assertEquals(70, plugin.getConfig().getInt("lobby.y"));
		server.stop();
		start();
		server.dispatchCommand(admin, "/setarena");
		server.stop();
		start();
		// After the restart the op stands at z 0, so reading 0 after the second restart shows that
		// the new arena was saved and reloaded over -300.2.
		assertEquals(0, plugin.getConfig().getInt("arena.z"));
	}

	@Test
	public void joinSignNeedsArenaAndLobby() {
		Block sign = new Block(Material.WALL_SIGN, "[Join]");
		click(admin, sign);
		assertTrue(last(admin).endsWith("Please set an arena spawnpoint!"));
		server.dispatchCommand(admin, "/setarena");
		click(admin, sign);
		assertTrue(last(admin).endsWith("Please set a lobby spawnpoint!"));
		// While the lobby is unset, the sign keeps its [Join] line.
		assertEquals("[Join]", sign.getState().getLine(0));
		server.dispatchCommand(admin, "/setlobby");
		click(admin, sign);
		// The first line is cleared, and the codes 6 and b are the GOLD and AQUA colours.
		assertEquals(Arrays.asList("", "\u00A76Right Click", "\u00A7bJoin Assassin!"),
				Arrays.asList(sign.getState().getLine(0), sign.getState().getLine(1), sign.getState().getLine(2)));
	}

	@Test
	public void signAndCommandJoinOnceWhileThereIsRoomAndNoGame() {
		server.dispatchCommand(admin, "/mca join");
		assertTrue(last(admin).endsWith("Please set an arena spawnpoint!"));
		server.dispatchCommand(admin, "/setarena");
		server.dispatchCommand(admin, "/mca join");
		assertTrue(last(admin).endsWith("Please set a lobby spawnpoint!"));
		server.dispatchCommand(admin, "/setlobby");
		Block sign = new Block(Material.SIGN_POST, "[Join]");
		click(admin, sign);
		click(admin, sign);
		// Two clicks produce one join: with three "already" messages below from clicks two, three
		// and the command, the count would be 3. So the first click only rewrote the sign.
		assertEquals(1, told(admin, "Admin\u00A7b has joined the Assassins queue!"));
		click(admin, sign);
		server.dispatchCommand(admin, "/mca join");
		assertEquals(2, told(admin, "You are already in the queue!"));

		// Admin plus P2..P21 make 21 queued, so P22, at index 20, finds the queue full both by
		// command and by sign.
		Player full = join(2, 22).get(20);
		click(full, sign);
		assertEquals(2, told(full, "Sorry! The queue is full!"));
		server.tick(600);
		Player late = server.login("Late", false);
		click(late, sign);
		server.dispatchCommand(late, "/mca join");
		assertEquals(2, told(late, "A game is currently in progress!"));
		// The late player never entered, so the queue is still the 21 who joined before the start.
		assertEquals(21, queue().size());
	}

	@Test
	public void helpTellsHowToJoin() {
		server.dispatchCommand(admin, "/mca help");
		assertTrue(last(admin).endsWith("To join a game, type /mca join!"));
	}

	@Test
	public void twelfthJoinStartsOneCountdown() {
		setArenaAndLobby();
		join(1, 11);
		assertEquals(0, told(admin, "start in 30 seconds"));
		// A sign whose third line already reads Join Assassin!, without colour codes, also works,
		// and the admin's click is the twelfth join.
		click(admin, new Block(Material.SIGN_POST, "", "", "Join Assassin!"));
		assertEquals(1, told(admin, "start in 30 seconds"));
		join(12, 12);
		// A thirteenth join must not start a second countdown.
		assertEquals(1, told(admin, "start in 30 seconds"));
		server.tick(599);
		assertEquals(0, told(admin, "The game has begun!"));
		server.tick(1);
		// The countdown is exactly 600 ticks: after 599 nothing has happened, and the 600th starts
		// the game.
		assertEquals(1, told(admin, "The game has begun!"));
	}

	@Test
	public void countdownNeedsTwelveStillQueued() {
		setArenaAndLobby();
		// P1 quits during the countdown, so only eleven remain when it ends.
		server.quit(join(1, 12).get(0));
		server.tick(600);
		assertTrue(last(admin).endsWith("There are not enough players in the queue!"));
	}

	@Test
	public void forcestartNeedsAnOpAndTwelveQueued() {
		setArenaAndLobby();
		Player player = join(1, 11).get(0);
		server.dispatchCommand(admin, "/forcestart");
		assertTrue(last(admin).endsWith("There are not enough players in the queue!"));
		join(12, 12);
		server.dispatchCommand(player, "/forcestart");
		// A non-op gets only "/forcestart" back.
		assertEquals("/forcestart", last(player));
		server.dispatchCommand(admin, "/forcestart");
		assertEquals(1, told(admin, "Admin\u00A7b has forcestarted the Assassins game!"));
		// An op with twelve queued starts the game at once, without waiting for ticks.
		assertEquals(1, told(admin, "The game has begun!"));
	}

	@Test
	public void disableSendsQueuedToLobbyAndClearsTheQueueForGood() throws Exception {
		setArenaAndLobby();
		Player player = join(1, 12).get(0);
		server.stop();
		// Disabling sends each queued player to the lobby, whose y is 70.
		assertEquals(70, player.getLocation().getY(), 0);
		server.tick(600);
		// Ticks after the disable start no game, so the countdown ended with the plug-in.
		assertEquals(0, told(admin, "The game has begun!"));
		start();
		join(1, 1);
		// Only the new joiner is queued, so the twelve from before were cleared from the saved
		// config.
		assertEquals(1, queue().size());
	}
}
