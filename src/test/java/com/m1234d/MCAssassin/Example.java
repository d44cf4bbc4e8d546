/*
 * Plays one scripted round on a server working in ./server and prints what players are told. An op
 * sets the arena and lobby, then turns a [Join] sign into a join sign. Twelve players then queue,
 * and thirty seconds of ticks let the countdown run before the plug-in is disabled.
 */
package com.m1234d.MCAssassin;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Starts the stand-in server in ./server, loads MCAssassin from its plugin.yml and plays a short round as
 * players would, printing what they are told.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("server"));
		Player admin = server.login("Admin", true);
		admin.teleport(new Location(server.getWorld(), 250.5, 64, -120.5));
		server.dispatchCommand(admin, "/setarena");
		admin.teleport(new Location(server.getWorld(), 0, 70, 0));
		server.dispatchCommand(admin, "/setlobby");

		// The plug-in only rewrites a sign whose first line is [Join], and only once the arena and
		// lobby are both set, so this click must come after the two commands above.
		Block sign = new Block(Material.SIGN_POST, "[Join]");
		server.getPluginManager().callEvent(new PlayerInteractEvent(admin, Action.RIGHT_CLICK_BLOCK, sign));
		System.out.println("The sign now reads: " + String.join(" | ", sign.getState().getLine(1), sign.getState().getLine(2)));

		// Even numbers join by right-clicking the sign and odd numbers by /mca join, so both ways
		// in are used; the twelfth join starts the countdown.
		for (int i = 1; i <= 12; i++) {
			Player player = server.login("Assassin" + i, false);
			if (i % 2 == 0) {
				server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign));
			} else {
				server.dispatchCommand(player, "/mca join");
			}
		}
		// 600 ticks at 20 a second is the 30-second countdown, so the game starts within this
		// call.
		server.tick(20 * 30);
		server.stop();
	}
}
