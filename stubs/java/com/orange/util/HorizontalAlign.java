// Stand-in for the 2D engine's text alignments.
package com.orange.util;

public enum HorizontalAlign {
	LEFT, CENTER
}
