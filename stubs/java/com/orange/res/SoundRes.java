// Stand-in for the 2D engine's sound registry: it sounds nothing, but keeps what was loaded and
// counts what was played.
package com.orange.res;

import com.orange.audio.sound.SoundFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundRes {
	private static final Map<String, String> sounds = new ConcurrentHashMap<>();
	private static final Map<String, Integer> plays = new ConcurrentHashMap<>();

	public static void loadSoundFromAssets(String name, String file) {
		sounds.put(name, SoundFactory.getAssetBasePath() + file);
	}

	public static void playSound(String name) {
		if (sounds.containsKey(name)) {
			plays.merge(name, 1, Integer::sum);
		}
	}

	public static boolean isLoaded(String name) {
		return sounds.containsKey(name);
	}

	public static int getPlayCount(String name) {
		return plays.getOrDefault(name, 0);
	}
}
