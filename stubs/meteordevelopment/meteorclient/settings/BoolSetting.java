// Stand-in for Meteor Client's on/off setting.
package meteordevelopment.meteorclient.settings;

public class BoolSetting {
	public static class Builder extends Setting.Builder<Builder, Boolean> {
	}
}
