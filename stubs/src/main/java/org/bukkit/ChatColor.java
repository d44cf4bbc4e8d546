// Stand-in for the Bukkit API: chat colours as the section-sign codes the client reads.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
