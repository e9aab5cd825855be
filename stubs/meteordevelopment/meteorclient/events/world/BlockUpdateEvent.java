// Stand-in for Meteor Client's block change event.
package meteordevelopment.meteorclient.events.world;

import net.minecraft.class_2338;

public class BlockUpdateEvent {
	public final class_2338 pos;

	public BlockUpdateEvent(class_2338 pos) {
		this.pos = pos;
	}
}
