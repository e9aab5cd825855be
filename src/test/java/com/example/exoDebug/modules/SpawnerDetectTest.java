/*
 * Runs SpawnerDetect in a small in-memory world: each test loads and carves chunks, toggles the
 * module and posts bus events, then counts the boxes of one render pass by setting colour, or the
 * chat lines captured from standard output. setUp gives each test a new world and player and
 * redirects System.out; tearDown reverses both and switches the module off.
 */
package com.example.exoDebug.modules;

import static example.ExampleHost.carve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import example.ExampleHost;
import meteordevelopment.meteorclient.MeteorClient;
import meteordevelopment.meteorclient.events.render.Render3DEvent;
import meteordevelopment.meteorclient.events.world.BlockUpdateEvent;
import meteordevelopment.meteorclient.events.world.ChunkDataEvent;
import meteordevelopment.meteorclient.events.world.TickEvent;
import meteordevelopment.meteorclient.renderer.Renderer3D.Box;
import meteordevelopment.meteorclient.renderer.ShapeMode;
import meteordevelopment.meteorclient.systems.modules.Category;
import meteordevelopment.meteorclient.systems.modules.Modules;
import meteordevelopment.meteorclient.utils.render.color.SettingColor;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SpawnerDetectTest {
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream chat = new ByteArrayOutputStream();
	/**
	 * JUnit makes a new instance per test, so each test starts with an inactive module and default
	 * settings.
	 */
	private final SpawnerDetect module = new SpawnerDetect();

	@Before
	public void setUp() {
		MeteorClient.mc.field_1687 = new class_638();
		MeteorClient.mc.field_1724 = new class_746();
		System.setOut(new PrintStream(chat, true));
	}

	@After
	public void tearDown() {
		// EVENT_BUS is static, so a module left on would keep handling the next test's events.
		if (module.isActive()) module.toggle();
		System.setOut(out);
	}

	/**
	 * The chunk goes into whichever world mc holds at call time; load replaces any chunk at the
	 * same position.
	 */
	private class_2818 load(int x, int z) {
		class_2818 chunk = new class_2818(new class_1923(x, z));
		MeteorClient.mc.field_1687.method_2935().load(chunk);
		return chunk;
	}

	private void set(String setting, Object value) {
		module.settings.get(setting).set(value);
	}

	/**
	 * Every call ends with a fresh activation, so changed settings are applied to all loaded
	 * chunks.
	 */
	private void rescan() {
		if (module.isActive()) module.toggle();
		module.toggle();
	}

	private List<Box> render() {
		// Each event brings a new Renderer3D, so only this pass's boxes are counted.
		return MeteorClient.EVENT_BUS.post(new Render3DEvent()).renderer.boxes;
	}

	private SettingColor color(String setting) {
		return module.settings.<SettingColor>get(setting).get();
	}

	private long count(String setting) {
		return render().stream().filter(box -> box.color().equals(color(setting))).count();
	}

	@Test
	public void hostLoadsAddon() throws Exception {
		ExampleHost.loadAddons();
		assertTrue(Modules.CATEGORIES.contains(new Category("ExoDebug")));
		assertNotNull(Modules.get().get(SpawnerDetect.class));
	}

	@Test
	public void activationClassifiesEveryLoadedChunk() {
		class_2818 chunk = load(0, 0);
		// Expected: the 5 x 2 x 5 room gives 50 hole boxes, the 1 x 1 x 12 run 12 drill boxes, the
		// 8 x 8 x 5 block one spawner-area box, and the 2 x 1 x 1 pockets nothing.
		carve(chunk, 0, -40, 0, 5, 2, 5);
		carve(chunk, 7, -30, 0, 1, 1, 12);
		carve(chunk, 0, -20, 0, 8, 8, 5);
		carve(chunk, 12, -45, 12, 2, 1, 1);
		carve(load(1, 0), 0, -45, 0, 2, 1, 1);
		module.toggle();
		// Chunk 1, 0, holding only a pocket, gets no line and no chunk box.
		assertEquals("Spawner hole analysis updated for chunk 0, 0 (3 components)", chat.toString().trim());
		assertEquals(50, count("hole-color"));
		assertEquals(12, count("drill-color"));
		assertEquals(1, count("spawner-area-color"));
		assertEquals(1, count("chunk-color"));

		set("chat-output", false);
		rescan();
		// With chat-output off the rescan prints nothing, so the first report stays the only line.
		assertEquals(1, chat.toString().lines().count());
	}

	@Test
	public void chunkLoadIsAnalysedOnceUnchanged() {
		module.toggle();
		class_2818 chunk = carve(load(0, 0), 0, -40, 0, 5, 2, 5);
		MeteorClient.EVENT_BUS.post(new ChunkDataEvent(chunk));
		assertEquals(50, count("hole-color"));
		// Between the fingerprint's samples: only a new scan would see it.
		carve(chunk, 5, -40, 0, 1, 1, 1);
		MeteorClient.EVENT_BUS.post(new ChunkDataEvent(chunk));
		assertEquals(50, count("hole-color"));
	}

	@Test
	public void blockUpdateInScannedLayersReanalyses() {
		class_2818 chunk = carve(load(0, 0), 0, -40, 0, 5, 2, 5);
		module.toggle();
		carve(chunk, 5, -40, 0, 1, 1, 1);
		// The chunk box tops out at 17, so its last layer is 16 and an update at y 17 must change
		// nothing.
		MeteorClient.EVENT_BUS.post(new BlockUpdateEvent(new class_2338(5, 17, 0)));
		assertEquals(50, count("hole-color"));
		// Inside the layers the new block counts: 50 + 1 = 51.
		MeteorClient.EVENT_BUS.post(new BlockUpdateEvent(new class_2338(5, -40, 0)));
		assertEquals(51, count("hole-color"));
	}

	@Test
	public void renderDrawsChunksAndComponents() {
		class_2818 chunk = carve(load(1, 0), 0, -40, 0, 5, 2, 5);
		carve(chunk, 0, -20, 0, 8, 8, 5);
		module.toggle();
		List<Box> boxes = render();
		// 52 = 50 hole boxes + 1 spawner-area box + 1 chunk box.
		assertEquals(52, boxes.size());
		// Chunk 1, 0 spans x 16 to 31, so its box ends at 32.
		assertTrue(boxes.contains(new Box(16, -50, 0, 32, 17, 16, color("chunk-color"), ShapeMode.Lines)));
		assertTrue(boxes.contains(new Box(16, -40, 0, 17, -39, 1, color("hole-color"), ShapeMode.Both)));
		assertTrue(boxes.contains(new Box(16, -20, 0, 24, -12, 5, color("spawner-area-color"), ShapeMode.Both)));

		set("esp-enabled", false);
		// With ESP off nothing is drawn, the chunk box included, though the module stays on.
		assertEquals(0, render().size());
	}

	@Test
	public void deactivationAndClearAllForget() {
		class_2818 chunk = carve(load(0, 0), 0, -40, 0, 5, 2, 5);
		module.toggle();
		rescan();
		// Activation and the rescan each report, so switching off forgot the analysed chunk.
		assertEquals(2, chat.toString().lines().count());
		module.clearAll();
		assertEquals(0, render().size());
		MeteorClient.EVENT_BUS.post(new ChunkDataEvent(chunk));
		assertEquals(3, chat.toString().lines().count());
		// The chunk is reported again after clearAll: 50 hole boxes + the chunk box.
		assertEquals(51, render().size());
	}

	@Test
	public void classificationRules() {
		carve(load(0, 0), 0, -40, 0, 1, 1, 16);
		set("max-hole-volume", 8);
		rescan();
		assertEquals("a narrow run above max-hole-volume", 16, count("drill-color"));

		// A new world drops the earlier carving, while the settings carry over on the same module.
		MeteorClient.mc.field_1687 = new class_638();
		carve(load(0, 0), 0, -40, 0, 5, 2, 5);
		set("max-hole-volume", 40);
		set("min-hole-volume", 45);
		// No volume meets min 45 and max 40 together, so the 50-block room draws nothing.
		rescan();
		assertEquals("min-hole-volume above max-hole-volume", 0, count("hole-color"));

		MeteorClient.mc.field_1687 = new class_638();
		// 4 x 2 x 10 = 80 blocks, within 12 to 256.
		carve(load(0, 0), 0, -40, 0, 4, 2, 10);
		set("min-hole-volume", 12);
		set("max-hole-volume", 256);
		set("max-tunnel-width", 4);
		rescan();
		assertEquals("4x10x2 with ignore-2x1-3x1", 0, count("hole-color"));
		set("ignore-2x1-3x1", false);
		rescan();
		assertEquals("4x10x2 without ignore-2x1-3x1", 80, count("hole-color"));
	}

	@Test
	public void tickDropsReportsOfUnloadedChunks() {
		class_2818 chunk = carve(load(0, 0), 0, -40, 0, 5, 2, 5);
		module.toggle();
		// Unloading posts no event; the tick alone must drop the report.
		MeteorClient.mc.field_1687.method_2935().unload(chunk.method_12004());
		MeteorClient.EVENT_BUS.post(new TickEvent.Post());
		assertEquals(0, render().size());
		MeteorClient.mc.field_1687.method_2935().load(chunk);
		MeteorClient.EVENT_BUS.post(new ChunkDataEvent(chunk));
		assertEquals(51, render().size());

		set("only-loaded-chunks", false);
		// With only-loaded-chunks off the tick keeps all 51 boxes.
		MeteorClient.mc.field_1687.method_2935().unload(chunk.method_12004());
		MeteorClient.EVENT_BUS.post(new TickEvent.Post());
		assertEquals(51, render().size());
	}

	@Test
	public void drillsInLastColumnAndRowAreFound() {
		// Local x 15 along every z, then z 15 along every x at another height so that no block is
		// shared: 16 + 16 = 32.
		class_2818 chunk = carve(load(0, 0), 15, -40, 0, 1, 1, 16);
		carve(chunk, 0, -30, 15, 16, 1, 1);
		module.toggle();
		assertEquals(32, count("drill-color"));
	}
}
