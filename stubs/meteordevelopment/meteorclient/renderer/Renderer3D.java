// Stand-in for Meteor Client's 3D renderer: keeps each box for the host to read and draws nothing.
package meteordevelopment.meteorclient.renderer;

import java.util.ArrayList;
import java.util.List;

import meteordevelopment.meteorclient.utils.render.color.SettingColor;

public class Renderer3D {
	public final List<Box> boxes = new ArrayList<>();

	/**
	 * Drops lineColor and excludeDir, which Meteor uses for edges and skipped faces.
	 */
	public void box(double x1, double y1, double z1, double x2, double y2, double z2, SettingColor sideColor, SettingColor lineColor, ShapeMode mode, int excludeDir) {
		boxes.add(new Box(x1, y1, z1, x2, y2, z2, sideColor, mode));
	}

	public record Box(double x1, double y1, double z1, double x2, double y2, double z2, SettingColor color, ShapeMode mode) {
	}
}
