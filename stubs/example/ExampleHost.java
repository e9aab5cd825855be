// Example host: plays the game's part, loading the add-on from its manifest and running spawner-detect in a small world.
package example;

import com.example.exoDebug.modules.SpawnerDetect;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import meteordevelopment.meteorclient.MeteorClient;
import meteordevelopment.meteorclient.addons.MeteorAddon;
import meteordevelopment.meteorclient.events.render.Render3DEvent;
import meteordevelopment.meteorclient.events.world.BlockUpdateEvent;
import meteordevelopment.meteorclient.events.world.ChunkDataEvent;
import meteordevelopment.meteorclient.events.world.TickEvent;
import meteordevelopment.meteorclient.renderer.Renderer3D;
import meteordevelopment.meteorclient.systems.modules.Modules;
import meteordevelopment.meteorclient.utils.render.color.SettingColor;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_631;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class ExampleHost {
	private static final class_2680 AIR = new class_2680("air");

	public static void main(String[] args) throws Exception {
		loadAddons();
		MeteorClient.mc.field_1687 = new class_638();
		MeteorClient.mc.field_1724 = new class_746();
		class_631 chunks = MeteorClient.mc.field_1687.method_2935();
		class_2818 room = carve(new class_2818(new class_1923(0, 0)), 0, -40, 0, 5, 2, 5);
		chunks.load(room);
		chunks.load(carve(new class_2818(new class_1923(1, 0)), 3, -30, 0, 1, 1, 16));

		Modules.get().get(SpawnerDetect.class).toggle();

		// One more block beside the room, between the fingerprint's samples.
		carve(room, 5, -40, 0, 1, 1, 1);
		MeteorClient.EVENT_BUS.post(new BlockUpdateEvent(new class_2338(5, -40, 0)));

		class_2818 cavern = carve(new class_2818(new class_1923(0, 1)), 2, -40, 2, 10, 10, 10);
		chunks.load(cavern);
		MeteorClient.EVENT_BUS.post(new ChunkDataEvent(cavern));
		MeteorClient.EVENT_BUS.post(new TickEvent.Post());

		Map<SettingColor, Integer> counts = new LinkedHashMap<>();
		for (Renderer3D.Box box : MeteorClient.EVENT_BUS.post(new Render3DEvent()).renderer.boxes) {
			counts.merge(box.color(), 1, Integer::sum);
		}
		counts.forEach((color, count) -> System.out.println(count + " boxes drawn in " + color));
	}

	// Creates each add-on that the manifest names as a meteor entrypoint and starts it.
	public static void loadAddons() throws Exception {
		// Only the first /fabric.mod.json on the classpath is read, where Fabric Loader gathers
		// the meteor entrypoints of every mod.
		try (Reader manifest = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement entrypoint : JsonParser.parseReader(manifest).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("meteor")) {
				MeteorAddon addon = (MeteorAddon) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
				addon.onRegisterCategories();
				addon.onInitialize();
			}
		}
	}

	// Makes air of dx x dy x dz blocks from (x, y, z), x and z counted from the chunk's first block.
	public static class_2818 carve(class_2818 chunk, int x, int y, int z, int dx, int dy, int dz) {
		class_1923 cp = chunk.method_12004();
		for (int i = 0; i < dx; i++) {
			for (int j = 0; j < dy; j++) {
				for (int k = 0; k < dz; k++) {
					chunk.set(new class_2338(cp.method_8326() + x + i, y + j, cp.method_8328() + z + k), AIR);
				}
			}
		}
		return chunk;
	}
}
