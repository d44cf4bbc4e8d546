// Stand-in for the Minecraft server's online player: location, inventory, health, killer, and every message
// sent to them, kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender, Entity {
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<String>();
	private Location location;
	private double health = 20;
	private Player killer;

	public Player(String name, boolean op, Location location) {
		super(name);
		this.op = op;
		this.location = location;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
		receive(message);
	}

	/** Keeps a message without printing it, as for a broadcast that the server prints once. */
	public void receive(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public double getHealth() {
		return health;
	}

	/** Health falling to 0 is a death, which the server announces with a PlayerDeathEvent. */
	public void setHealth(double health) {
		boolean dies = this.health > 0 && health <= 0;
		this.health = health;
		if (dies) {
			Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this));
		}
	}

	public Player getKiller() {
		return killer;
	}

	/** Damage as the server deals it: the event is fired and, unless cancelled, health drops. */
	public void damage(double amount, Entity damager, EntityDamageEvent.DamageCause cause) {
		EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause) : new EntityDamageByEntityEvent(damager, this, cause);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			if (damager instanceof Player) {
				killer = (Player) damager;
			}
			setHealth(health - amount);
		}
	}
}
