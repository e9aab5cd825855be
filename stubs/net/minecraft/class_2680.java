// Stand-in for Minecraft's block state: the block's name.
package net.minecraft;

public record class_2680(String name) {
	/**
	 * Only the name air counts; Minecraft's isAir also covers cave and void air.
	 */
	public boolean method_26215() { return name.equals("air"); }
}
