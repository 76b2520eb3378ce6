// Stand-in for the 2D engine's colour: red, green and blue from 0 to 1.
package com.orange.util.color;

public class Color {
	public static final Color RED = new Color(1, 0, 0);
	public static final Color YELLOW = new Color(1, 1, 0);
	public static final Color PINK = new Color(1, 0.5f, 1);
	public static final Color GREEN = new Color(0, 1, 0);
	public static final Color BLUE = new Color(0, 0, 1);
	public static final Color BLACK = new Color(0, 0, 0);

	public final float red, green, blue;

	public Color(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
