// Stand-in for the Minecraft server's blocks: a type and, for a sign, its four lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;
	final String[] lines = { "", "", "", "" };

	public Block(Material type, String... lines) {
		this.type = type;
		System.arraycopy(lines, 0, this.lines, 0, lines.length);
	}

	public Material getType() {
		return type;
	}

	/** A copy of the sign's lines, written back to this block by update(). */
	public Sign getState() {
		return new Sign(this);
	}
}
