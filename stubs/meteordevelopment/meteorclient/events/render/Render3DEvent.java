// Stand-in for Meteor Client's world render event.
package meteordevelopment.meteorclient.events.render;

import meteordevelopment.meteorclient.renderer.Renderer3D;

public class Render3DEvent {
	public final Renderer3D renderer = new Renderer3D();
}
