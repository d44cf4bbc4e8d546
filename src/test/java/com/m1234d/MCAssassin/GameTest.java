/*
 * Plays whole games through ServerTest's server and reads the plug-in's state from its config.
 * There, "players" lists who is still in, and a key victims.VICTIM.HUNTER marks who hunts whom.
 * startGame queues twelve players and runs the 600-tick countdown. The helpers hunts, unhunted and
 * rightfulKill read that map to choose kills, so they only make sense after a start. Most tests
 * tick 400 more before fighting, since the invincibility test shows that hits between players are
 * cancelled until then.
 */
package com.m1234d.MCAssassin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class GameTest extends ServerTest {
	/**
	 * The arena is set at (500.7, 64, -300.2), so a dropped player must be at y 200 with x and z
	 * each within 50 of the arena. For example, x 540 and z -260 pass, while x 551 fails.
	 */
	static void assertDropped(Player player) {
		Location at = player.getLocation();
		assertEquals(200, at.getY(), 0);
		assertTrue(Math.abs(at.getX() - 500) <= 50 && Math.abs(at.getZ() + 300) <= 50);
	}

	boolean hunts(String hunter, String victim) {
		// Only the presence of a value at victims.VICTIM.HUNTER counts; the value itself is never
		// read.
		return plugin.getConfig().get("victims." + victim + "." + hunter) != null;
	}

	/** Someone in the game nobody hunts, where the draw left one, else the first. */
	String unhunted() {
		for (String name : queue()) {
			if (plugin.getConfig().get("victims." + name) == null) {
				return name;
			}
		}
		return queue().get(0);
	}

	/** A hunter kills their victim, both in the game; returns the victim. */
	String rightfulKill() {
		for (String victim : queue()) {
			for (String hunter : queue()) {
				if (hunts(hunter, victim)) {
					// Twenty damage takes full health to 0 in one hit, which fires the death event
					// with the hunter as killer.
					server.getPlayer(victim).damage(20, server.getPlayer(hunter), DamageCause.ENTITY_ATTACK);
					return victim;
				}
			}
		}
		throw new AssertionError("nobody in the game hunts anyone in the game");
	}

	@Test
	public void startDropsEachQueuedPlayerWithKitAndVictim() {
		for (Player player : startGame()) {
			assertDropped(player);
			List<Material> kit = new ArrayList<Material>();
			for (ItemStack item : player.getInventory().getContents()) {
				kit.add(item.getType());
			}
			// The order is exact: sword, the four armour pieces, rod, bow, then arrows.
			assertEquals(Arrays.asList(Material.IRON_SWORD, Material.IRON_HELMET, Material.IRON_CHESTPLATE, Material.IRON_LEGGINGS,
					Material.IRON_BOOTS, Material.FISHING_ROD, Material.BOW, Material.ARROW), kit);
			// Index 7 is the arrows, which must be a full stack of 64.
			assertEquals(64, player.getInventory().getContents().get(7).getAmount());
		}
		assertEachHuntsAnother();
		Location spawn = server.getWorld().getSpawnLocation();
		// After a start, the world spawn must be the lobby point (10, 70, 20) that
		// setArenaAndLobby stored.
		assertEquals(Arrays.asList(10.0, 70.0, 20.0), Arrays.asList(spawn.getX(), spawn.getY(), spawn.getZ()));
	}

	@Test
	public void inAGameOnlyMeleeBetweenPlayersHurtsOnceInvincibilityEnds() {
		// An entity that is not a Player, so its hits count as non-player damage.
		Entity zombie = new Entity() {
		};
		admin.damage(5, null, DamageCause.FALL);
		admin.damage(5, zombie, DamageCause.ENTITY_ATTACK);
		// With no game running, both hits land: 20 - 5 - 5 = 10.
		assertEquals(10, admin.getHealth(), 0);

		List<Player> players = startGame();
		Player hit = players.get(0);
		// This hit comes before the 400 ticks pass, so it must be cancelled.
		hit.damage(5, players.get(1), DamageCause.ENTITY_ATTACK);
		server.tick(400);
		hit.damage(5, null, DamageCause.FALL);
		hit.damage(5, zombie, DamageCause.ENTITY_ATTACK);
		// Health is still 20, so the early player hit, the fall and the non-player hit were all
		// cancelled.
		assertEquals(20, hit.getHealth(), 0);
		hit.damage(5, players.get(1), DamageCause.ENTITY_ATTACK);
		// Once invincibility is over, only melee from a player lands: 20 - 5 = 15.
		assertEquals(15, hit.getHealth(), 0);
	}

	@Test
	public void rightfulKillGivesEachHunterANewVictimInTheGame() {
		startGame();
		server.tick(400);
		String victim = rightfulKill();
		// The victim's name must be gone from "players", and the next check shows their hunter was
		// given a new target.
		assertFalse(queue().contains(victim));
		assertEachHuntsAnother();
	}

	@Test
	public void wrongKillEliminatesTheKillerAndPutsTheVictimBack() {
		startGame();
		server.tick(400);
		Player victim = server.getPlayer(unhunted());
		Player killer = null;
		for (String name : queue()) {
			// Keeps the last queued player who is neither the victim nor one of their hunters;
			// anyone else leaves the previous pick in place.
			killer = name.equals(victim.getName()) || hunts(name, victim.getName()) ? killer : server.getPlayer(name);
		}
		victim.damage(20, killer, DamageCause.ENTITY_ATTACK);
		// The wrong killer is the one who dies.
		assertTrue(killer.getHealth() <= 0);
		assertEquals(1, told(killer, "You killed the wrong person! You have been eliminated!"));
		assertFalse(queue().contains(killer.getName()));
		assertDropped(victim);
		// 16 entries is twice the eight items that startGame handed out.
		assertEquals(16, victim.getInventory().getContents().size());
	}

	@Test
	public void killsDownToDeathmatchAndWinnerThenASecondGameStartsClean() {
		List<Player> players = startGame();
		// P1 quits before the first kill, so eleven play on and the list below holds P2..P12.
		server.quit(players.remove(0));
		server.tick(400);
		while (queue().size() > 2) {
			rightfulKill();
			assertEachHuntsAnother();
		}
		// The deathmatch is announced when the queue reaches two.
		assertTrue(last(admin).endsWith("The Assassins Deathmatch has Begun!"));
		for (String name : queue()) {
			Location at = server.getPlayer(name).getLocation();
			// Unlike the spread of the first drop, both finalists are put exactly at (500, 200,
			// -300).
			assertEquals(Arrays.asList(500.0, 200.0, -300.0), Arrays.asList(at.getX(), at.getY(), at.getZ()));
		}
		// getStringList returns a new list, so removing the returned victim leaves only the winner
		// without touching the config.
		List<String> two = queue();
		two.remove(rightfulKill());
		Player winner = server.getPlayer(two.get(0));
		assertTrue(last(admin).endsWith(winner.getName() + " has won the Assassins game!"));
		// The winner is sent to the lobby, whose x is 10.
		assertEquals(10, winner.getLocation().getX(), 0);
		assertNull(plugin.getConfig().get("victims"));

		for (Player player : players) {
			server.dispatchCommand(player, "/mca join");
		}
		// The eleven survivors of the list rejoin and P13 makes twelve, enough for a second
		// countdown.
		join(13, 13);
		server.tick(600);
		assertEquals(12, queue().size());
		assertEachHuntsAnother();
	}

	@Test
	public void quittingCountsAsADeathUntilOneIsLeft() {
		startGame();
		while (queue().size() > 1) {
			String quitter = unhunted();
			// Quitting the player nobody hunts keeps the pairing checks meaningful while the queue
			// shrinks.
			server.quit(server.getPlayer(quitter));
			assertFalse(queue().contains(quitter));
			if (queue().size() > 1) {
				assertEachHuntsAnother();
			}
		}
		// The deathmatch message must come exactly once, when two remain.
		assertEquals(1, told(admin, "The Assassins Deathmatch has Begun!"));
		assertTrue(last(admin).endsWith(" has won the Assassins game!"));
		assertFalse(plugin.game);
	}
}
