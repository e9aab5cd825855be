// Stand-in for Meteor Client's module list and its categories.
package meteordevelopment.meteorclient.systems.modules;

import java.util.ArrayList;
import java.util.List;

public class Modules {
	public static final List<Category> CATEGORIES = new ArrayList<>();
	private static final Modules INSTANCE = new Modules();
	private final List<Module> modules = new ArrayList<>();

	public static Modules get() { return INSTANCE; }
	public static void registerCategory(Category category) { CATEGORIES.add(category); }
	public void add(Module module) { modules.add(module); }

	/**
	 * Unlike Meteor Client's exact-class lookup, this stub also returns subclass instances.
	 */
	public <T extends Module> T get(Class<T> type) {
		for (Module module : modules) {
			if (type.isInstance(module)) return type.cast(module);
		}
		return null;
	}
}
