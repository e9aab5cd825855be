// Stand-in for Meteor Client's module: on, it gets the bus's events; its chat lines go to standard output.
package meteordevelopment.meteorclient.systems.modules;

import meteordevelopment.meteorclient.MeteorClient;
import meteordevelopment.meteorclient.settings.Settings;
import net.minecraft.class_310;

public abstract class Module {
	public final Settings settings = new Settings();
	protected final class_310 mc = MeteorClient.mc;
	private boolean active;

	/**
	 * Category, name and description are discarded here; Meteor's Module stores them.
	 */
	public Module(Category category, String name, String description) {
	}

	public void toggle() {
		active = !active;
		if (active) {
			onActivate();
			MeteorClient.EVENT_BUS.subscribe(this);
		} else {
			MeteorClient.EVENT_BUS.unsubscribe(this);
			onDeactivate();
		}
	}

	public boolean isActive() { return active; }
	public void onActivate() {}
	public void onDeactivate() {}

	public void info(String format, Object... args) {
		System.out.println(String.format(format, args));
	}
}
