/*
 * A chunk needs a rescan while it is dirty or when its fingerprint differs from the stored one;
 * remember stores the fingerprint and clears the mark, and clear forgets every chunk.
 */
package com.example.exoDebug.modules;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1923;

/**
 * Remembers each scanned chunk's fingerprint, and which chunks changed since, so that unchanged
 * chunks are not scanned again.
 */
public class ChunkStateCache {
	private final Map<class_1923, Long> fingerprints = new HashMap<>();
	private final Set<class_1923> dirty = new HashSet<>();

	public void markDirty(class_1923 cp) {
		dirty.add(cp);
	}

	public boolean needsUpdate(class_1923 cp, long fingerprint) {
		// A chunk never remembered gets null from the map, so it always needs an update.
		return dirty.contains(cp) || !Long.valueOf(fingerprint).equals(fingerprints.get(cp));
	}

	public void remember(class_1923 cp, long fingerprint) {
		fingerprints.put(cp, fingerprint);
		dirty.remove(cp);
	}

	public void clear() {
		fingerprints.clear();
		dirty.clear();
	}
}
