// Stand-in for the 2D engine's sound registry: it sounds nothing, but keeps what was loaded.
package com.orange.res;

import com.orange.audio.sound.SoundFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundRes {
	private static final Map<String, String> sounds = new ConcurrentHashMap<>();

	public static void loadSoundFromAssets(String name, String file) {
		sounds.put(name, SoundFactory.getAssetBasePath() + file);
	}

	public static void playSound(String name) {
	}

	public static boolean isLoaded(String name) {
		return sounds.containsKey(name);
	}
}
