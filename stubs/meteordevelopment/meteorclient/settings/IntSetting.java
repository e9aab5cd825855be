// Stand-in for Meteor Client's whole-number setting: values are kept within its range.
package meteordevelopment.meteorclient.settings;

public class IntSetting {
	public static class Builder extends Setting.Builder<Builder, Integer> {
		private int min = Integer.MIN_VALUE;
		private int max = Integer.MAX_VALUE;

		public Builder range(int min, int max) { this.min = min; this.max = max; return this; }
		public Builder sliderRange(int min, int max) { return this; }

		@Override
		public Setting<Integer> build() {
			return new Setting<>(name, defaultValue) {
				// Clamps the value, whereas Meteor's IntSetting rejects out-of-range values and
				// keeps the old one.
				@Override
				public void set(Integer value) { super.set(Math.max(min, Math.min(max, value))); }
			};
		}
	}
}
