// Stand-in for Meteor Client's settings of one module, in groups.
package meteordevelopment.meteorclient.settings;

import java.util.ArrayList;
import java.util.List;

public class Settings {
	private final List<SettingGroup> groups = new ArrayList<>();

	/**
	 * The group name is dropped; Meteor's SettingGroup keeps it.
	 */
	public SettingGroup createGroup(String name) {
		SettingGroup group = new SettingGroup();
		groups.add(group);
		return group;
	}

	@SuppressWarnings("unchecked")
	public <T> Setting<T> get(String name) {
		for (SettingGroup group : groups) {
			for (Setting<?> setting : group.settings) {
				if (setting.name.equals(name)) return (Setting<T>) setting;
			}
		}
		return null;
	}
}
