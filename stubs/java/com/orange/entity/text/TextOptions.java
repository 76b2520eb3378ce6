// Stand-in for the 2D engine's text options: only the alignment.
package com.orange.entity.text;

import com.orange.util.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign horizontalAlign;

	public TextOptions(HorizontalAlign horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}
}
