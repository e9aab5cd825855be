// Stand-in for Minecraft's client: its world and player, null when there is none.
package net.minecraft;

public class class_310 {
	public class_638 field_1687;
	public class_746 field_1724;
}
