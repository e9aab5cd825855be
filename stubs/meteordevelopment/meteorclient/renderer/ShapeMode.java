// Stand-in for Meteor Client's box shape modes.
package meteordevelopment.meteorclient.renderer;

/**
 * Meteor also has Sides, which is absent here.
 */
public enum ShapeMode {
	Lines,
	Both
}
