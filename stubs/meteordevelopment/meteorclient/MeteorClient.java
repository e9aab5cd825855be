// Stand-in for Meteor Client's entry: the one client and the event bus.
package meteordevelopment.meteorclient;

import meteordevelopment.orbit.EventBus;
import net.minecraft.class_310;

public class MeteorClient {
	public static final class_310 mc = new class_310();
	public static final EventBus EVENT_BUS = new EventBus();
}
