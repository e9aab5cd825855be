// Stand-in for Minecraft's world chunk: stone wherever no other state was set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
	private static final class_2680 STONE = new class_2680("stone");
	private final class_1923 pos;
	private final Map<class_2338, class_2680> states = new HashMap<>();

	public class_2818(class_1923 pos) {
		this.pos = pos;
	}

	public class_1923 method_12004() { return pos; }
	/**
	 * Heights outside the world read as stone here, where Minecraft's chunk returns air.
	 */
	public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, STONE); }
	public void set(class_2338 pos, class_2680 state) { states.put(pos, state); }
}
