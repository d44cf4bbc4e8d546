// Stand-in for the Bukkit API: the block and item types that MCAssassin names.
package org.bukkit;

public enum Material {
	SIGN_POST, WALL_SIGN, IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, FISHING_ROD, BOW, ARROW
}
