// Stand-in for Minecraft's client world.
package net.minecraft;

public class class_638 {
	private final class_631 chunkManager = new class_631();

	public class_631 method_2935() { return chunkManager; }
}
