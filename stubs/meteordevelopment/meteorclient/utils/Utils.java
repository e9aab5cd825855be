// Stand-in for Meteor Client's utilities: the chunks that the client's world has loaded.
package meteordevelopment.meteorclient.utils;

import static meteordevelopment.meteorclient.MeteorClient.mc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2791;

public class Utils {
	public static List<class_2791> chunks() {
		return new ArrayList<>(mc.field_1687.method_2935().loaded());
	}
}
