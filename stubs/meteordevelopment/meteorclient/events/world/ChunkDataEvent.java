// Stand-in for Meteor Client's chunk load event.
package meteordevelopment.meteorclient.events.world;

import net.minecraft.class_2818;

public record ChunkDataEvent(class_2818 chunk) {
}
