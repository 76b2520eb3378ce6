// Stand-in for the 2D engine's text: it holds its string and measures it plainly from the font's
// size: a line is as high as the size, a character other than ASCII as wide, an ASCII one half.
package com.orange.entity.text;

import com.orange.entity.Entity;
import com.orange.opengl.font.Font;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font font;
	private volatile CharSequence text;

	public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager manager) {
		this(x, y, font, text, text.length(), null, manager);
	}

	public Text(float x, float y, Font font, CharSequence text, int maxLength,
			VertexBufferObjectManager manager) {
		this(x, y, font, text, maxLength, null, manager);
	}

	public Text(float x, float y, Font font, CharSequence text, int maxLength, TextOptions options,
			VertexBufferObjectManager manager) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
		float widest = 0;
		String[] lines = text.toString().split("\n", -1);
		for (String line : lines) {
			float width = 0;
			for (char c : line.toCharArray()) {
				width += c < 0x80 ? 0.5f : 1;
			}
			widest = Math.max(widest, width);
		}
		setWidth(widest * font.getSize());
		setHeight(lines.length * font.getSize());
	}
}
