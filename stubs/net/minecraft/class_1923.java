// Stand-in for Minecraft's chunk position.
package net.minecraft;

public class class_1923 {
	public final int field_9181;
	public final int field_9180;

	public class_1923(int x, int z) {
		field_9181 = x;
		field_9180 = z;
	}

	public class_1923(class_2338 pos) {
		this(Math.floorDiv(pos.method_10263(), 16), Math.floorDiv(pos.method_10260(), 16));
	}

	public int method_8326() { return field_9181 * 16; }
	public int method_8327() { return method_8326() + 15; }
	public int method_8328() { return field_9180 * 16; }
	public int method_8329() { return method_8328() + 15; }

	@Override
	public boolean equals(Object o) {
		return o instanceof class_1923 cp && cp.field_9181 == field_9181 && cp.field_9180 == field_9180;
	}

	/**
	 * Hash formula differs from Minecraft's; only consistency with equals carries over.
	 */
	@Override
	public int hashCode() {
		return 31 * field_9181 + field_9180;
	}
}
