// Stand-in for the 2D engine's scene bundle: the extras handed to a scene that is started.
package com.orange.content;

import java.util.HashMap;
import java.util.Map;

public class SceneBundle {
	private final Map<String, Integer> intExtras = new HashMap<>();

	public void putIntExtra(String name, int value) {
		intExtras.put(name, value);
	}

	public int getIntExtra(String name, int defaultValue) {
		Integer value = intExtras.get(name);
		return value == null ? defaultValue : value;
	}
}
