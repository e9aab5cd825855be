// Stand-in for Meteor Client's add-on entry point.
package meteordevelopment.meteorclient.addons;

public abstract class MeteorAddon {
	public abstract void onInitialize();
	/**
	 * Abstract here; Meteor's MeteorAddon gives it an empty default body.
	 */
	public abstract void onRegisterCategories();
}
