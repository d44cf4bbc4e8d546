// Stand-in for the Bukkit API: runs each plug-in task once the server has advanced its delay in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<JavaPlugin> owners = new ArrayList<JavaPlugin>();
	private final List<Long> due = new ArrayList<Long>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long now;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		owners.add(plugin);
		due.add(now + delay);
		tasks.add(task);
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (int i = owners.size() - 1; i >= 0; i--) {
			if (owners.get(i) == plugin) {
				remove(i);
			}
		}
	}

	/** Moves the clock on by ticks, running the tasks that fall due, earliest first. */
	public void advance(long ticks) {
		long end = now + ticks;
		while (!due.isEmpty()) {
			int next = due.indexOf(due.stream().min(Long::compare).get());
			if (due.get(next) > end) {
				break;
			}
			now = due.get(next);
			remove(next).run();
		}
		now = end;
	}

	private Runnable remove(int i) {
		owners.remove(i);
		due.remove(i);
		return tasks.remove(i);
	}
}
