// Stand-in for Meteor Client's setting: a named value, and the builder that all kinds of setting share.
package meteordevelopment.meteorclient.settings;

public class Setting<T> {
	public final String name;
	private T value;

	public Setting(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public T get() { return value; }
	/**
	 * Takes any value with no validity check or change callback, unlike Meteor's set.
	 */
	public void set(T value) { this.value = value; }

	@SuppressWarnings("unchecked")
	public static class Builder<B extends Builder<B, T>, T> {
		protected String name;
		protected T defaultValue;

		public B name(String name) { this.name = name; return (B) this; }
		public B description(String description) { return (B) this; }
		public B defaultValue(T defaultValue) { this.defaultValue = defaultValue; return (B) this; }
		public Setting<T> build() { return new Setting<>(name, defaultValue); }
	}
}
