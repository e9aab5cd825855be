/*
 * Draws a chunk's outline through the event's renderer, with the far corners one past the last
 * block so that edge blocks sit inside the box.
 */
package com.example.exoDebug.modules;

import meteordevelopment.meteorclient.events.render.Render3DEvent;
import meteordevelopment.meteorclient.renderer.ShapeMode;
import meteordevelopment.meteorclient.utils.render.color.SettingColor;

import net.minecraft.class_1923;

public class ChunkOverlayRenderer {
	// One box around the chunk's 16 x 16 columns; the layers y1 and y2 are both inside it.
	public static void drawChunkBox(Render3DEvent event, class_1923 cp, SettingColor color, double y1, double y2, ShapeMode mode) {
		// Chunk 1, 0 with y1 -50 and y2 16 gives a box from (16, -50, 0) to (32, 17, 16).
		event.renderer.box(
				cp.method_8326(), y1, cp.method_8328(),
				cp.method_8327() + 1.0, y2 + 1.0, cp.method_8329() + 1.0,
				color, color, mode, 0
		);
	}
}
