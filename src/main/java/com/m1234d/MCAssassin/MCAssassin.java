/*
 * Runs a queue-based assassin game on a Bukkit server, keeping the queue in the config list
 * "players" and hunter assignments under "victims.<victim>.<hunter>". Players join through a
 * converted sign or /mca join. The twelfth name starts a 30-second countdown, or an admin can use
 * /forcestart. startGame drops everyone around the arena, hands out a kit, grants a short
 * invincibility and assigns each player a victim. The damage, death and quit handlers then keep
 * players to melee, reassign hunters when their target leaves, and teleport the last two into a
 * deathmatch and the winner back to the lobby. Handlers share the game and gameStarting flags and
 * the invincible list, and reread the config on each step.
 */
package com.m1234d.MCAssassin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MCAssassin extends JavaPlugin implements Listener {
	
	/**
	 * Prefix put before every chat message the plugin sends.
	 */
	String MCText = ChatColor.GOLD + "[MCAssassin]";
	/**
	 * True from startGame until a winner is found. While it is set, joining is refused and the
	 * damage, death and quit handlers apply game rules.
	 */
	Boolean game = false;
	/**
	 * Guards the countdown so only one 30-second start task is pending at a time. The task clears
	 * it whenever it runs, whether or not the game starts.
	 */
	Boolean gameStarting = false;
	/**
	 * Names of players who take no damage during the opening of a game. Filled in startGame and
	 * emptied by a task 400 ticks later.
	 */
	public List<String> invincible = new ArrayList<String>();

	@Override
	public void onEnable() {
		// Without this registration none of the @EventHandler methods below would receive events.
		getServer().getPluginManager().registerEvents(this, this);
		getConfig();
		// Copies default values from the bundled config into the live config, and saveConfig
		// writes them to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onDisable() {
			// Each online name still in the queue or game is sent to the lobby coordinates, in
			// whatever world that player is in.
			List<String> list = getConfig().getStringList("players");

			for(String pName:list) {
				OfflinePlayer pO = Bukkit.getServer().getOfflinePlayer(pName);

				if(pO.isOnline()) {
					Player p = Bukkit.getServer().getPlayer(pName);	

					// setlobby stores decimals, and getInt reads them back as whole numbers with
					// the fraction dropped.
					int lobbyX = getConfig().getInt("lobby.x");
					int lobbyY = getConfig().getInt("lobby.y");
					int lobbyZ = getConfig().getInt("lobby.z");

					Location loc = new Location(p.getWorld(), lobbyX, lobbyY, lobbyZ);

					p.teleport(loc);	
				}
			}
		
		// Both lists are cleared and saved so no queue or assignments carry over.
		getConfig().set("players", null);
		getConfig().set("victims", null);
		saveConfig();
		// Cancels a pending countdown or invincibility task so it cannot fire after the plugin is
		// disabled.
		Bukkit.getScheduler().cancelTasks(this);
	}
	
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerClickSign(PlayerInteractEvent e) {
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = e.getClickedBlock();
			
			// Both standing and wall signs are accepted.
			if(block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) block.getState();
				
				// Writing "[Join]" on the first line turns the sign into a join sign, but only
				// once both the arena and the lobby have been set. The converted sign has a colour
				// code before "Join Assassin!", which the contains check below still matches.
				if(sign.getLine(0).equalsIgnoreCase("[Join]")) {
					if(getConfig().get("arena.x") == null) {
						e.getPlayer().sendMessage(MCText + ChatColor.RED + "Please set an arena spawnpoint!");
						return;
					}
					
					if(getConfig().get("lobby.x") == null) {
						e.getPlayer().sendMessage(MCText + ChatColor.RED + "Please set a lobby spawnpoint!");
						return;
					}
					
					sign.setLine(0, "");
					sign.setLine(1, ChatColor.GOLD + "Right Click");
					sign.setLine(2, ChatColor.AQUA + "Join Assassin!");
					sign.update();
				}
				
				else if(sign.getLine(2).contains("Join Assassin")) {
					if(game == true) {
						e.getPlayer().sendMessage(MCText + ChatColor.RED + "A game is currently in progress!");
						return;
					}
					
					List<String> list = getConfig().getStringList("players");
					
					if(list.contains(e.getPlayer().getName())) {
						e.getPlayer().sendMessage(MCText + ChatColor.RED + "You are already in the queue!");
						return;
					}
					
					// The size is checked before the add, so the queue holds at most 21 names.
					if(list.size() >= 21) {
						e.getPlayer().sendMessage(MCText + ChatColor.RED + "Sorry! The queue is full!");
						return;
					}
					
					// The check runs before the add, so the countdown starts when the 12th or
					// later name joins.
					if(list.size() >= 11) {
						Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + e.getPlayer().getName() + ChatColor.AQUA + " has joined the Assassins queue!");
						
						list.add(e.getPlayer().getName());
						
						getConfig().set("players", list);
						saveConfig();
						
						// The countdown is 20 ticks times 30, which is 600 ticks. If quits bring
						// the queue below 12 before then, the task cancels the start.
						if(gameStarting == false) {
							gameStarting = true;
							Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "The next Assassins game will start in 30 seconds!");
							getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								public void run() {
									List<String> list = getConfig().getStringList("players");
									
									if(list.size() < 12) {
										gameStarting = false;
										Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "There are not enough players in the queue!");
										return;
									}
									
									startGame();
									gameStarting = false;
								}
							}, 20L * 30);																			
						}
						
						return;
					}
					
					// With ten or fewer names already queued, the player is simply added and no
					// countdown begins.
					Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + e.getPlayer().getName() + ChatColor.AQUA + " has joined the Assassins queue!");
					
					list.add(e.getPlayer().getName());
					
					getConfig().set("players", list);
					saveConfig();
				}
			}
		}
	}
	
	/**
	 * Kit given at game start and again to a player returned after a wrong kill.
	 */
	public void giveItems(Player p) {
		p.getInventory().addItem(new ItemStack(Material.IRON_SWORD, 1));
		p.getInventory().addItem(new ItemStack(Material.IRON_HELMET, 1));
		p.getInventory().addItem(new ItemStack(Material.IRON_CHESTPLATE, 1));
		p.getInventory().addItem(new ItemStack(Material.IRON_LEGGINGS, 1));
		p.getInventory().addItem(new ItemStack(Material.IRON_BOOTS, 1));
		p.getInventory().addItem(new ItemStack(Material.FISHING_ROD, 1));
		p.getInventory().addItem(new ItemStack(Material.BOW, 1));
		p.getInventory().addItem(new ItemStack(Material.ARROW, 64));
	}
	
	/**
	 * Must run only with the queue filled: the 30-second task and /forcestart both require at
	 * least 12 names.
	 */
	public void startGame() {
		game = true;
		
		List<String> list = getConfig().getStringList("players");
		
		Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "The game has begun!");
		
		// The world of the first queued player gets its spawn set to the lobby, so players who die
		// and respawn there appear in the lobby.
		String p1 = list.get(0);
		
		Bukkit.getServer().getPlayer(p1).getWorld().setSpawnLocation(getConfig().getInt("lobby.x"), getConfig().getInt("lobby.y"), getConfig().getInt("lobby.z"));
		
		// The for-each keeps iterating the list it started with. Assigning a new list to the
		// variable inside the loop does not change which names are visited.
		for(String pName:list) {
			list = getConfig().getStringList("players");

			OfflinePlayer pO = getServer().getOfflinePlayer(pName);

			if(pO.isOnline()) {
				Player p = getServer().getPlayerExact(pName);	

				int arenaX = getConfig().getInt("arena.x");
				int arenaZ = getConfig().getInt("arena.z");

				// A coin flip picks the quadrant. For example, with arena x 100 and randomN 0.7,
				// the range is -49, and the truncated offset falls between -48 and 0, giving x
				// from 52 to 100. With randomN 0.3, x falls between 100 and 150. X and Z always
				// move in the same direction.
				double randomN = Math.random();

				int maxX = 0;
				int maxZ = 0;

				if(randomN > 0.5) {
					maxX = arenaX - 50;
					maxZ = arenaZ - 50;
				}

				if(randomN < 0.5) {
					maxX = arenaX + 50;
					maxZ = arenaZ + 50;
				}

				int randomX = arenaX + (int)(Math.random() * ((maxX - arenaX) + 1));
				int randomZ = arenaZ + (int)(Math.random() * ((maxZ - arenaZ) + 1));

				// Players spawn high above the arena. The damage handler cancels fall damage
				// during a game, so the drop does not kill them.
				int arenaY = 200;

				Location loc = new Location(p.getWorld(), randomX, arenaY, randomZ);

				p.teleport(loc);
				
				giveItems(p);
				invincible.add(p.getName());
				// A fresh read of the queue is shuffled and the player's own name removed, so its
				// first entry is a random other player.
				list = getConfig().getStringList("players");
				
				// pick a random victim other than the player
				Collections.shuffle(list);
				list.remove(p.getName());
				
				String victim = list.get(0);

				if(!victim.equalsIgnoreCase(p.getName())) {
					// The hunter's name is stored as a key under the victim's section. Several
					// hunters can share one victim, and some players may have no hunter.
					getConfig().set("victims." + victim + "." + p.getName(), p.getName());
					p.sendMessage(MCText + ChatColor.GREEN + "Your victim is: " + victim);
			}

				if(victim.equalsIgnoreCase(p.getName())) {
					Collections.shuffle(list);
					victim = list.get(0);
					getConfig().set("victims." + victim + "." + p.getName(), p.getName());
					p.sendMessage(MCText + ChatColor.GREEN + "Your victim is: " + victim);
				}
			} 
		}
		
		// After 400 ticks, about 20 seconds, every name still in "players" loses its
		// invincibility.
		new BukkitRunnable() {
				
			public void run() {
				List<String> list = getConfig().getStringList("players");
						
				for(String pName:list) {
					OfflinePlayer pO = getServer().getOfflinePlayer(pName);
					invincible.remove(pO.getName());
				}
			}
		}.runTaskLater(this, 400);
	}
	
	/**
	 * HIGHEST priority lets this handler have a late say on whether the damage is cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if(game) {
			if(!(event.getEntity() instanceof Player)) {
				return;
			}
		
			else {
				// During a game every non-melee cause is cancelled for players, fall damage
				// included, so players dropped at y 200 survive the landing. Players still on the
				// invincible list, filled at the start, take no damage at all.
				if(event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK || invincible.contains(((Player) event.getEntity()).getName())) {
					event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		p.sendMessage(MCText + ChatColor.GREEN + "Welcome to MCAssassin! Made by " + ChatColor.BLUE + "pluginmaker");
	}
		
	@EventHandler
	public void onPlayerMobEvent(EntityDamageByEntityEvent event) {	
		// During a game, damage to a player is cancelled unless the damager entity is itself a
		// player.
		if(game) {
			if(!(event.getEntity() instanceof Player)) {
				return;
			}
		
			else {
				if(!(event.getDamager() instanceof Player)) {	
					event.setCancelled(true);
				}
			}
		}
	}
			
	@EventHandler
	public void onPlayerLogout(PlayerQuitEvent event) {
		if(game) {
			List<String> list = getConfig().getStringList("players");
			
			Player victim = event.getPlayer();
			String victimN = victim.getName();
			
			// Leaving mid-game counts as a death: the player is killed and their hunters are
			// reassigned below. Nobody hunting them leaves the set empty.
			victim.setHealth(0.0);
			
			// Each key under the victim's section is a hunter name, because each entry is a leaf
			// whose key and value are the hunter.
			Set<String> assassins= getConfig().get("victims." + victimN) == null ? Collections.<String>emptySet() : getConfig().getConfigurationSection("victims." + victimN).getKeys(true);
			
			for(String a:assassins) {
				list = getConfig().getStringList("players");
				
				Collections.shuffle(list);
				// The assassin's own name and the quitter's are removed so the new draw is someone
				// else still in the game. A hunter no longer in the game, or with nobody left to
				// draw, gets no new victim.
				list.remove(victimN);
				
				// remove returns false when the hunter is no longer in "players".
				if(!list.remove(a) || list.isEmpty()) {
					continue;
				}
				
				String victimS = list.get(0);
				
				// The quitter's hunter is filed under the newly drawn victim, so that victim's
				// section now lists them.
				getConfig().set("victims." + victimS + "." + a , a);
				saveConfig();
				
				Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "A player has been murdered!");
				Bukkit.getServer().getPlayer(a).sendMessage(MCText + ChatColor.RED + "Your victim has been murdered! Your new victim is: " + victimS);
			}
			
			list = getConfig().getStringList("players");
			
			list.remove(victimN);
			
			getConfig().set("players", list);
	
			// Dropping the quitter's section clears the hunters it listed, since they were all
			// reassigned above.
			getConfig().set("victims." + victimN, null);
			
			list = getConfig().getStringList("players");
			
			// With two names left, both are teleported to the exact arena centre at y 200 to fight
			// it out.
			if(list.size() == 2) {
				for(String n:list) {
					Player p = Bukkit.getServer().getPlayer(n);
					
					int arenaX = getConfig().getInt("arena.x");
					int arenaZ = getConfig().getInt("arena.z");
					
					int arenaY = 200;

					Location loc1 = new Location(p.getWorld(), arenaX, arenaY, arenaZ);
						
					p.teleport(loc1);
				}
				
				Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "The Assassins Deathmatch has Begun!");
			}
			
			// With one name left, that player wins. They are sent to the lobby, the config state
			// is cleared and the game ends.
			if(list.size() == 1) {
				for(String n:list) {
					Player killer = Bukkit.getServer().getPlayer(n);
		
					Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + killer.getName() + " has won the Assassins game!");

					
					int lobbyX = getConfig().getInt("lobby.x");
					int lobbyY = getConfig().getInt("lobby.y");
					int lobbyZ = getConfig().getInt("lobby.z");
			
					Location loc = new Location(killer.getWorld(), lobbyX, lobbyY, lobbyZ);

					killer.teleport(loc);
					
					getConfig().set("victims", null);
					getConfig().set("players", null);
					
					saveConfig();
					
					game = false;
				}
			}
		}
		
		// A queued player who leaves before the game leaves the queue.
		else {
			List<String> list = getConfig().getStringList("players");
			list.remove(event.getPlayer().getName());
			getConfig().set("players", list);
			saveConfig();
		}
	}
	
	@EventHandler
	public void onPlayerKill(PlayerDeathEvent event) {
		// Only deaths caused by a player are handled. Other deaths during a game leave the queue
		// and assignments unchanged.
		if(game) {
			
			Player victim = event.getEntity();
			String victimN = victim.getName();
			
			if(event.getEntity().getKiller() instanceof Player) {
				Player killer = event.getEntity().getKiller();
				
				List<String> list = getConfig().getStringList("players");
		
				// Two or fewer names means the killer wins outright. For example, with [A, B], A
				// killing B ends the game, sends A to the lobby and clears both lists.
				if(list.size() <= 2) {
					
					Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + killer.getName() + " has won the Assassins game!");
					
					int lobbyX = getConfig().getInt("lobby.x");
					int lobbyY = getConfig().getInt("lobby.y");
					int lobbyZ = getConfig().getInt("lobby.z");
			
					Location loc = new Location(killer.getWorld(), lobbyX, lobbyY, lobbyZ);

					killer.teleport(loc);
					
					getConfig().set("players", null);
					getConfig().set("victims", null);
					saveConfig();
					
					game = false;
					
					return;
				}
				
				// Reached only with three or more names, because smaller queues returned above.
				if(list.size() >= 2) {
					// Hunters of the dead player, read the same way as on quit.
					Set<String> assassins= getConfig().get("victims." + victimN) == null ? Collections.<String>emptySet() : getConfig().getConfigurationSection("victims." + victimN).getKeys(true);
				
					// A kill by someone not hunting this victim eliminates the killer, who leaves
					// "players". The victim is returned to a random arena spot with a fresh kit.
					if(!assassins.contains(killer.getName())) {
				
						// The killer is killed and removed from "players".
						killer.setHealth(0.0);
						
						list.remove(killer.getName());
						getConfig().set("players", list);
						saveConfig();
			
						killer.sendMessage(MCText + ChatColor.RED + "You killed the wrong person! You have been eliminated!");
					
						// Same random quadrant placement as in startGame.
						int arenaX = getConfig().getInt("arena.x");
						int arenaZ = getConfig().getInt("arena.z");
				
						double randomN = Math.random();
				
						int maxX = 0;
						int maxZ = 0;
				
						if(randomN > 0.5) {	
							maxX = arenaX - 50;
							maxZ = arenaZ - 50;
						}
					
						if(randomN < 0.5) {
							maxX = arenaX + 50;
							maxZ = arenaZ + 50;
						}
				
						int randomX = arenaX + (int)(Math.random() * ((maxX - arenaX) + 1));
						int randomZ = arenaZ + (int)(Math.random() * ((maxZ - arenaZ) + 1));
				
						int arenaY = 200;
				
						Location loc = new Location(victim.getWorld(), randomX, arenaY, randomZ);
				
						victim.teleport(loc);
					
						giveItems(victim);
					
						Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "A player has been murdered wrongly, Assassin has been eliminated!");
						victim.sendMessage(MCText + ChatColor.GREEN + "You were murdered wrongly! You have been put back into the game!");
				}
				
				// The wrong-kill branch does not change the set read above, so a kill by a
				// non-hunter skips this branch.
				if(assassins.contains(killer.getName())) {
					// Every hunter of the dead victim who is still in the game draws a new random
					// victim other than themselves and the dead victim. The victim's name and section
					// are then dropped.
					for(String a:assassins) {
						list = getConfig().getStringList("players");
		
						Collections.shuffle(list);
						list.remove(victimN);
						
						if(!list.remove(a)) {
							continue;
						}
						
						// The dead victim and the hunter are both removed, so the draw is another
						// player still in the game.
						String victimS = list.get(0);
						
						getConfig().set("victims." + victimS + "." + a , a);
						
						Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "A player has been murdered!");
						Bukkit.getServer().getPlayer(a).sendMessage(MCText + ChatColor.RED + "Your victim has been murdered! Your new victim is: " + victimS);
					}
						
					list = getConfig().getStringList("players");

					list.remove(victimN);
					
					getConfig().set("players", list);
	
					getConfig().set("victims." + victimN, null);
			
					saveConfig();
				}
				
				// Reread after either branch, so the deathmatch starts whenever this kill left
				// exactly two names.
				list = getConfig().getStringList("players");
				
				if(list.size() == 2) {
					for(String n:list) {
						Player p = Bukkit.getServer().getPlayer(n);
						
						int arenaX = getConfig().getInt("arena.x");
						int arenaZ = getConfig().getInt("arena.z");
						
						int arenaY = 200;

						Location loc1 = new Location(p.getWorld(), arenaX, arenaY, arenaZ);
							
						p.teleport(loc1);
					}
					
					Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "The Assassins Deathmatch has Begun!");
				}
			}
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			
			// setarena and setlobby store the sender's exact position as decimals. Only the
			// arena's x and z are used later, with y fixed at 200.
			if(cmd.getName().equalsIgnoreCase("setarena") && sender.hasPermission("mcassassin.*")) {
					Player player = (Player) sender;
					
					getConfig().set("arena.x", player.getLocation().getX());
					getConfig().set("arena.y", player.getLocation().getY());
					getConfig().set("arena.z", player.getLocation().getZ());
					
					saveConfig();
				
				return true;
			}
			
			else if(cmd.getName().equalsIgnoreCase("setlobby") && sender.hasPermission("mcassassin.*")) {
					Player player = (Player) sender;
					
					getConfig().set("lobby.x", player.getLocation().getX());
					getConfig().set("lobby.y", player.getLocation().getY());
					getConfig().set("lobby.z", player.getLocation().getZ());
					
					saveConfig();
				
				return true;
			}
			
			else if(cmd.getName().equalsIgnoreCase("forcestart") && sender.hasPermission("mcassassin.*")) {
					// forcestart needs the same minimum of 12 queued names as the countdown, then
					// starts the game at once.
					List<String> list = getConfig().getStringList("players");
					
						if(list.size() < 12) {
							Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "There are not enough players in the queue!");
							return true;
						}
						
						Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + sender.getName() + ChatColor.AQUA + " has forcestarted the Assassins game!");

						startGame();
				
				return true;
			}
			
			else if(cmd.getName().equalsIgnoreCase("mca")) {
				if ((args.length > 0)) {
					
					if(args[0].equalsIgnoreCase("help")) {
						Player p = (Player) sender;

						p.sendMessage(MCText + ChatColor.GREEN + "To join a game, type /mca join!");
					}

					// Follows the same rules as the join sign, with the arena and lobby checks
					// done first.
					if(args[0].equalsIgnoreCase("join")) {
						Player p = (Player) sender;
						
						List<String> list = getConfig().getStringList("players");
						
						if(getConfig().get("arena.x") == null) {
							p.sendMessage(MCText + ChatColor.RED + "Please set an arena spawnpoint!");
							return true;
						}
						
						if(getConfig().get("lobby.x") == null) {
							p.sendMessage(MCText + ChatColor.RED + "Please set a lobby spawnpoint!");
							return true;
						}
						
						if(game == true) {
							p.sendMessage(MCText + ChatColor.RED + "A game is currently in progress!");
							return true;
						}
						
						if(list.contains(p.getName())) {
							p.sendMessage(MCText + ChatColor.RED + "You are already in the queue!");
							return true;
						}
						
						if(list.size() >= 21) {
							p.sendMessage(MCText + ChatColor.RED + "Sorry! The queue is full!");
							return true;
						}
						
						if(list.size() >= 11) {
							Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + p.getName() + ChatColor.AQUA + " has joined the Assassins queue!");
							
							list.add(p.getName());
							
							getConfig().set("players", list);
							saveConfig();
							
							if(gameStarting == false) {
								gameStarting = true;
								Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "The next Assassins game will start in 30 seconds!");
								getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
									public void run() {
										List<String> list = getConfig().getStringList("players");
										
										if(list.size() < 12) {
											Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + "There are not enough players in the queue!");
											gameStarting = false;
											return;
										}
										
										startGame();
										gameStarting = false;
									}
								}, 20L * 30);																		
							}
							
							return true;
						}
						
						Bukkit.getServer().broadcastMessage(MCText + ChatColor.GREEN + p.getName() + ChatColor.AQUA + " has joined the Assassins queue!");
						
						list.add(p.getName());
						
						getConfig().set("players", list);
						saveConfig();
					}
				}
				
				// Returning true for /mca stops Bukkit from showing the command's usage text.
				// Returning false below is what makes it show usage for the other commands.
				return true;
			}
			return false;
		}
	}
