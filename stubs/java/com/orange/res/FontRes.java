// Stand-in for the 2D engine's font registry: fonts by name, with their size and colour.
package com.orange.res;

import android.graphics.Typeface;

import com.orange.opengl.font.Font;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FontRes {
	private static final Map<String, Font> fonts = new ConcurrentHashMap<>();

	public static void loadFont(int textureWidth, int textureHeight, Typeface typeface, float size,
			boolean antiAlias, int color, String name) {
		fonts.put(name, new Font(typeface, size, color));
	}

	public static Font getFont(String name) {
		return fonts.get(name);
	}
}
