// Stand-in for Meteor Client's colour setting value.
package meteordevelopment.meteorclient.utils.render.color;

public record SettingColor(int r, int g, int b, int a) {
}
