// Stand-in for Meteor Client's colour setting.
package meteordevelopment.meteorclient.settings;

import meteordevelopment.meteorclient.utils.render.color.SettingColor;

public class ColorSetting {
	public static class Builder extends Setting.Builder<Builder, SettingColor> {
	}
}
