// Stand-in for Minecraft's chunk.
package net.minecraft;

public abstract class class_2791 {
}
