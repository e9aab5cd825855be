/*
 * Scans a fixed vertical band of each chunk for connected air regions, sorts them into holes,
 * drill tunnels or large areas, and draws them as boxes. Chunks are analysed when the module turns
 * on, when chunk data arrives and when a block inside the band changes. Each analysis first
 * compares a sampled fingerprint against the state cache and skips chunks it reports as unchanged.
 * Results sit in a per-chunk report map that the render handler reads each frame and the tick
 * handler prunes for unloaded chunks. The report map, the notified set and the cache are always
 * cleared together.
 */
package com.example.exoDebug.modules;

import com.example.exoDebug.ExoDebugAddon;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import meteordevelopment.meteorclient.events.render.Render3DEvent;
import meteordevelopment.meteorclient.events.world.BlockUpdateEvent;
import meteordevelopment.meteorclient.events.world.ChunkDataEvent;
import meteordevelopment.meteorclient.events.world.TickEvent;
import meteordevelopment.meteorclient.renderer.ShapeMode;
import meteordevelopment.meteorclient.settings.BoolSetting;
import meteordevelopment.meteorclient.settings.ColorSetting;
import meteordevelopment.meteorclient.settings.IntSetting;
import meteordevelopment.meteorclient.settings.Setting;
import meteordevelopment.meteorclient.settings.SettingGroup;
import meteordevelopment.meteorclient.systems.modules.Module;
import meteordevelopment.meteorclient.utils.Utils;
import meteordevelopment.meteorclient.utils.render.color.SettingColor;
import meteordevelopment.orbit.EventHandler;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2818;

public class SpawnerDetect extends Module {
	/**
	 * Inclusive scan band shared by fingerprinting, flood fill, block-update filtering and the
	 * chunk outline, so it covers 16 - (-50) + 1 = 67 layers.
	 */
	private static final int MIN_SCAN_Y = -50;
	private static final int MAX_SCAN_Y = 16;
	/**
	 * Components with more blocks than this are drawn as one bounding box instead of one box per
	 * block, which keeps per-frame draw calls bounded.
	 */
	private static final int MAX_RENDER_BLOCKS = 256;

	private final SettingGroup sgDetection;
	private final SettingGroup sgRender;

	private final Setting<Boolean> onlyLoadedChunks;
	private final Setting<Integer> minHoleVolume;
	private final Setting<Integer> maxHoleVolume;
	private final Setting<Integer> minDrillLength;
	private final Setting<Integer> maxTunnelWidth;
	private final Setting<Boolean> ignore2x1And3x1;
	private final Setting<Boolean> chatOutput;
	private final Setting<Boolean> espEnabled;
	private final Setting<SettingColor> holeColor;
	private final Setting<SettingColor> drillColor;
	private final Setting<SettingColor> spawnerAreaColor;
	private final Setting<SettingColor> chunkColor;

	/**
	 * Only chunks with at least one kept component have an entry, because an empty analysis
	 * removes the chunk's report.
	 */
	private final Map<class_1923, ChunkReport> reports = new ConcurrentHashMap<>();
	/**
	 * Set.add returning false on a repeat means the chat line is printed once per chunk until the
	 * set is cleared.
	 */
	private final Set<class_1923> notifiedChunks = ConcurrentHashMap.newKeySet();
	private final ChunkStateCache chunkStateCache = new ChunkStateCache();

	public SpawnerDetect() {
		super(ExoDebugAddon.CATEGORY, "spawner-detect", "Detects and visualizes suspicious underground air components.");

		sgDetection = settings.createGroup("Detection");
		sgRender = settings.createGroup("Render");

		onlyLoadedChunks = sgDetection.add(new BoolSetting.Builder()
				.name("only-loaded-chunks")
				.description("Only analyze chunks that are actually loaded.")
				.defaultValue(true)
				.build()
		);

		minHoleVolume = sgDetection.add(new IntSetting.Builder()
				.name("min-hole-volume")
				.description("Minimum air volume for a component to count as a hole.")
				.defaultValue(12)
				.range(1, 2048)
				.sliderRange(1, 256)
				.build()
		);

		maxHoleVolume = sgDetection.add(new IntSetting.Builder()
				.name("max-hole-volume")
				.description("Maximum air volume before a component is treated as a cavern/spawner area.")
				.defaultValue(256)
				.range(8, 16384)
				.sliderRange(64, 2048)
				.build()
		);

		minDrillLength = sgDetection.add(new IntSetting.Builder()
				.name("min-drill-length")
				.description("Minimum linear length for a drill-way to be rendered separately.")
				.defaultValue(12)
				.range(4, 256)
				.sliderRange(8, 64)
				.build()
		);

		maxTunnelWidth = sgDetection.add(new IntSetting.Builder()
				.name("max-tunnel-width")
				.description("Maximum tunnel width that still counts as a drill-way.")
				.defaultValue(3)
				.range(1, 8)
				.sliderRange(1, 4)
				.build()
		);

		ignore2x1And3x1 = sgDetection.add(new BoolSetting.Builder()
				.name("ignore-2x1-3x1")
				.description("Do not count small 2x1/3x1 mining tunnels as spawner holes.")
				.defaultValue(true)
				.build()
		);

		chatOutput = sgDetection.add(new BoolSetting.Builder()
				.name("chat-output")
				.defaultValue(true)
				.build()
		);

		espEnabled = sgRender.add(new BoolSetting.Builder()
				.name("esp-enabled")
				.defaultValue(true)
				.build()
		);

		holeColor = sgRender.add(new ColorSetting.Builder()
				.name("hole-color")
				.defaultValue(new SettingColor(255, 215, 0, 90))
				.build()
		);

		drillColor = sgRender.add(new ColorSetting.Builder()
				.name("drill-color")
				.defaultValue(new SettingColor(80, 180, 255, 90))
				.build()
		);

		spawnerAreaColor = sgRender.add(new ColorSetting.Builder()
				.name("spawner-area-color")
				.defaultValue(new SettingColor(255, 70, 70, 70))
				.build()
		);

		chunkColor = sgRender.add(new ColorSetting.Builder()
				.name("chunk-color")
				.defaultValue(new SettingColor(255, 255, 255, 25))
				.build()
		);
	}

	@Override
	public void onActivate() {
		// Rebuilding starts from empty state, so reports left over from an earlier activation
		// never survive.
		rebuildFromLoadedChunks();
	}

	@Override
	public void onDeactivate() {
		reports.clear();
		notifiedChunks.clear();
		chunkStateCache.clear();
	}

	@EventHandler
	private void onChunkLoad(ChunkDataEvent event) {
		if (mc.field_1687 == null) return;

		reanalyzeChunk(event.chunk());
	}

	@EventHandler
	private void onBlockUpdate(BlockUpdateEvent event) {
		if (mc.field_1687 == null) return;
		// Changes outside the scan band cannot affect any component, so they trigger no work.
		if (event.pos.method_10264() < MIN_SCAN_Y || event.pos.method_10264() > MAX_SCAN_Y) return;

		class_1923 cp = new class_1923(event.pos);
		// The fingerprint samples only a sparse grid, so an edit between sample points can leave
		// it unchanged; the chunk is marked in the cache before re-analysis rather than relying on
		// the fingerprint alone.
		chunkStateCache.markDirty(cp);

		// The final false argument asks only for a chunk that is already present; a null result
		// means there is nothing loaded to rescan.
		class_2818 chunk = mc.field_1687.method_2935().method_12126(cp.field_9181, cp.field_9180, false);
		if (chunk != null) {
			reanalyzeChunk(chunk);
		}
	}

	@EventHandler
	private void onTick(TickEvent.Post event) {
		if (mc.field_1687 == null || mc.field_1724 == null) return;
		// With the setting off, reports for chunks that have unloaded are kept and still rendered.
		if (!onlyLoadedChunks.get()) return;

		// Marked dirty, an unloaded chunk is scanned afresh when it loads again.
		for (class_1923 cp : reports.keySet()) {
			if (mc.field_1687.method_2935().method_12126(cp.field_9181, cp.field_9180, false) != null) continue;
			reports.remove(cp);
			chunkStateCache.markDirty(cp);
		}
	}

	@EventHandler
	private void onRender3D(Render3DEvent event) {
		if (!espEnabled.get() || mc.field_1687 == null) return;

		for (ChunkReport report : reports.values()) {
			// The outline spans the same Y band as the scan, so it shows exactly which layers were
			// analysed.
			ChunkOverlayRenderer.drawChunkBox(event, report.chunkPos, chunkColor.get(), MIN_SCAN_Y, MAX_SCAN_Y, ShapeMode.Lines);

			for (HoleComponent component : report.components) {
				SettingColor color = switch (component.type) {
					case HOLE -> holeColor.get();
					case DRILL -> drillColor.get();
					case SPAWNER_AREA -> spawnerAreaColor.get();
				};

				renderComponent(event, component, color);
			}
		}
	}

	private void rebuildFromLoadedChunks() {
		reports.clear();
		notifiedChunks.clear();
		chunkStateCache.clear();

		if (mc.field_1687 == null) return;

		for (class_2791 chunk : Utils.chunks()) {
			if (chunk instanceof class_2818 worldChunk) reanalyzeChunk(worldChunk);
		}
	}

	/**
	 * The cache is checked first and updated before the flood fill, so a chunk it reports as
	 * unchanged costs only one fingerprint pass.
	 */
	private void reanalyzeChunk(class_2818 chunk) {
		if (chunk == null || mc.field_1687 == null) return;

		class_1923 cp = chunk.method_12004();
		long fingerprint = computeFingerprint(chunk);
		if (!chunkStateCache.needsUpdate(cp, fingerprint)) return;

		chunkStateCache.remember(cp, fingerprint);

		List<HoleComponent> components = findComponents(chunk);
		// A chunk whose components all get discarded loses any earlier report, so stale boxes
		// disappear after the air is filled in.
		if (components.isEmpty()) {
			reports.remove(cp);
			return;
		}

		reports.put(cp, new ChunkReport(cp, components, fingerprint));

		if (chatOutput.get() && notifiedChunks.add(cp)) {
			info("Spawner hole analysis updated for chunk %d, %d (%d components)", cp.field_9181, cp.field_9180, components.size());
		}
	}

	// Samples a sparse grid of block states to detect changes cheaply.
	private long computeFingerprint(class_2818 chunk) {
		// Fixed seed folded with 31 * hash + state hash, so both the sampled states and their
		// order change the result.
		long hash = 1125899906842597L;
		class_1923 cp = chunk.method_12004();

		for (int x = cp.method_8326(); x < cp.method_8327(); x += 2) {
			for (int z = cp.method_8328(); z < cp.method_8329(); z += 2) {
				// A step of 4 from -50 to 16 samples 17 heights per column: -50, -46, and so on up
				// to 14.
				for (int y = MIN_SCAN_Y; y <= MAX_SCAN_Y; y += 4) {
					hash = 31L * hash + chunk.method_8320(new class_2338(x, y, z)).hashCode();
				}
			}
		}

		return hash;
	}

	private List<HoleComponent> findComponents(class_2818 chunk) {
		ArrayList<HoleComponent> components = new ArrayList<>();
		// Shared across every flood fill in this chunk, so each air block belongs to at most one
		// component; blocks of discarded components stay visited and are not filled again from
		// another start.
		HashSet<class_2338> visited = new HashSet<>();

		class_1923 cp = chunk.method_12004();

		for (int x = cp.method_8326(); x <= cp.method_8327(); x++) {
			for (int z = cp.method_8328(); z <= cp.method_8329(); z++) {
				for (int y = MIN_SCAN_Y; y <= MAX_SCAN_Y; y++) {
					class_2338 start = new class_2338(x, y, z);
					if (!isAir(chunk, start) || visited.contains(start)) continue;

					HoleComponent component = floodFill(chunk, start, visited);
					if (component == null) continue;
					// A narrow straight hole is dropped only when the ignore setting is on; drills
					// and large areas are kept regardless.
					if (component.type == HoleType.HOLE && ignore2x1And3x1.get() && component.isLinearNarrow(maxTunnelWidth.get())) continue;

					components.add(component);
				}
			}
		}

		return components;
	}

	/**
	 * Breadth-first fill over the six face neighbours, growing an inclusive bounding box as each
	 * block is dequeued; the box and block count then decide the type.
	 */
	private HoleComponent floodFill(class_2818 chunk, class_2338 start, Set<class_2338> visited) {
		ArrayDeque<class_2338> queue = new ArrayDeque<>();
		ArrayList<class_2338> blocks = new ArrayList<>();
		class_1923 cp = chunk.method_12004();

		queue.add(start);
		visited.add(start);
		int minX = start.method_10263();
		int maxX = start.method_10263();
		int minY = start.method_10264();
		int maxY = start.method_10264();
		int minZ = start.method_10260();
		int maxZ = start.method_10260();

		while (!queue.isEmpty()) {
			class_2338 pos = queue.removeFirst();
			blocks.add(pos.method_10062());

			minX = Math.min(minX, pos.method_10263());
			maxX = Math.max(maxX, pos.method_10263());
			minY = Math.min(minY, pos.method_10264());
			maxY = Math.max(maxY, pos.method_10264());
			minZ = Math.min(minZ, pos.method_10260());
			maxZ = Math.max(maxZ, pos.method_10260());

			for (class_2338 next : new class_2338[]{pos.method_10084(), pos.method_10074(), pos.method_10095(), pos.method_10072(), pos.method_10078(), pos.method_10067()}) {
				// Air reaching above or below the band is cut off, so a cave that continues past
				// the band counts only its part inside it.
				if (next.method_10264() < MIN_SCAN_Y || next.method_10264() > MAX_SCAN_Y) continue;
				// Stay inside this chunk; positions outside it would wrap onto its own block data
				if (next.method_10263() < cp.method_8326() || next.method_10263() > cp.method_8327()) continue;
				if (next.method_10260() < cp.method_8328() || next.method_10260() > cp.method_8329()) continue;
				if (visited.contains(next) || !isAir(chunk, next)) continue;
				visited.add(next);
				queue.addLast(next);
			}
		}

		if (blocks.isEmpty()) return null;

		int volume = blocks.size();
		int widthX = maxX - minX + 1;
		int widthY = maxY - minY + 1;
		int widthZ = maxZ - minZ + 1;

		HoleType type = classifyComponent(volume, widthX, widthY, widthZ);
		if (type == null) return null;

		return new HoleComponent(type, blocks, new class_2338(minX, minY, minZ), new class_2338(maxX, maxY, maxZ));
	}

	/**
	 * Checks run in order, so a long narrow shape becomes DRILL even if its volume is in the hole
	 * range. With defaults: a 1x2x20 tunnel has minimum horizontal width 1 ≤ 3 and length 20 ≥ 12,
	 * giving DRILL; a 5x3x5 room has volume 75 in [12, 256], minimum width 5 ≥ 4 and height 3 ≤ 8,
	 * giving HOLE; a 2x2x6 pocket of 24 fits neither and is not over 256, so it returns null and
	 * is discarded.
	 */
	private HoleType classifyComponent(int volume, int widthX, int widthY, int widthZ) {
		int minHorizontal = Math.min(widthX, widthZ);
		int maxHorizontal = Math.max(widthX, widthZ);

		if (minHorizontal <= maxTunnelWidth.get() && maxHorizontal >= minDrillLength.get()) {
			return HoleType.DRILL;
		}

		if (volume >= minHoleVolume.get() && volume <= maxHoleVolume.get() && minHorizontal >= 4 && widthY <= 8) {
			return HoleType.HOLE;
		}

		// Anything larger than the hole limit lands here whatever its shape, unless it was already
		// a drill.
		if (volume > maxHoleVolume.get()) {
			return HoleType.SPAWNER_AREA;
		}

		return null;
	}

	private boolean isAir(class_2818 chunk, class_2338 pos) {
		// Only states that report themselves as air count, so water and other non-solid blocks end
		// a component.
		return chunk.method_8320(pos).method_26215();
	}

	private void renderComponent(Render3DEvent event, HoleComponent component, SettingColor color) {
		// The + 1.0 on each far corner makes the box cover the whole block rather than a point at
		// its corner.
		if (component.blocks.size() <= MAX_RENDER_BLOCKS) {
			for (class_2338 pos : component.blocks) {
				event.renderer.box(
						pos.method_10263(), pos.method_10264(), pos.method_10260(),
						pos.method_10263() + 1.0, pos.method_10264() + 1.0, pos.method_10260() + 1.0,
						color, color, ShapeMode.Both, 0
				);
			}
			return;
		}

		class_2338 min = component.min;
		class_2338 max = component.max;
		// Min and max are inclusive block corners, so adding 1.0 to the max corner makes the box
		// enclose the last block layer too.
		event.renderer.box(
				min.method_10263(), min.method_10264(), min.method_10260(),
				max.method_10263() + 1.0, max.method_10264() + 1.0, max.method_10260() + 1.0,
				color, color, ShapeMode.Both, 0
		);
	}

	/**
	 * Public counterpart of the reset done on deactivation, clearing the same three collections so
	 * they stay consistent.
	 */
	public void clearAll() {
		reports.clear();
		notifiedChunks.clear();
		chunkStateCache.clear();
	}

	private enum HoleType {
		HOLE,
		DRILL,
		SPAWNER_AREA
	}

	/**
	 * Min and max are the inclusive corners of the component's bounding box, and the block list
	 * holds every air block the fill reached.
	 */
	private record HoleComponent(HoleType type, List<class_2338> blocks, class_2338 min, class_2338 max) {
		/**
		 * HOLE classification already needs a minimum horizontal width of at least 4, so this test
		 * can only match when maxWidth is 4 or more; then, say at width 4 with drill length 12, a
		 * 4x9 footprint with height at most 8 is dropped, while a 4x12 footprint would already be
		 * a drill.
		 */
		boolean isLinearNarrow(int maxWidth) {
			int widthX = max.method_10263() - min.method_10263() + 1;
			int widthZ = max.method_10260() - min.method_10260() + 1;
			int horizontalMin = Math.min(widthX, widthZ);
			int horizontalMax = Math.max(widthX, widthZ);
			return horizontalMin <= maxWidth && horizontalMax >= 8;
		}
	}

	/**
	 * Snapshot of one analysis: the chunk position, its kept components and the fingerprint the
	 * analysis used.
	 */
	private record ChunkReport(class_1923 chunkPos, List<HoleComponent> components, long fingerprint) {
	}
}
