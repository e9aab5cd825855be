// Stand-in for Minecraft's client chunk manager: the loaded chunks by position.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_631 {
	private final Map<class_1923, class_2818> chunks = new LinkedHashMap<>();

	/**
	 * Ignores create, whereas Minecraft returns an empty chunk instead of null when create is
	 * true.
	 */
	public class_2818 method_12126(int x, int z, boolean create) { return chunks.get(new class_1923(x, z)); }
	public void load(class_2818 chunk) { chunks.put(chunk.method_12004(), chunk); }
	public void unload(class_1923 pos) { chunks.remove(pos); }
	public Collection<class_2818> loaded() { return chunks.values(); }
}
