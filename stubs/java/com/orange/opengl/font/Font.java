// Stand-in for the 2D engine's font: its typeface, size and colour.
package com.orange.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface typeface;
	private final float size;
	private final int color;

	public Font(Typeface typeface, float size, int color) {
		this.typeface = typeface;
		this.size = size;
		this.color = color;
	}

	public float getSize() {
		return size;
	}
}
