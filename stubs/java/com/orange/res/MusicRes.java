// Stand-in for the 2D engine's music registry: it sounds nothing, but keeps what was loaded and
// which music plays or is paused.
package com.orange.res;

import com.orange.audio.music.MusicFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MusicRes {
	private static final Map<String, String> music = new ConcurrentHashMap<>();
	private static final Set<String> playing = ConcurrentHashMap.newKeySet();
	private static float volume = 1;

	public static void loadMusicFromAssets(String name, String file) {
		music.put(name, MusicFactory.getAssetBasePath() + file);
		playing.remove(name);
	}

	public static void setVolume(float value) {
		volume = value;
	}

	public static void playMusic(String name, boolean loop) {
		if (music.containsKey(name)) {
			playing.add(name);
		}
	}

	public static void pauseMusic(String name) {
		playing.remove(name);
	}

	public static boolean isLoaded(String name) {
		return music.containsKey(name);
	}

	public static boolean isPlaying(String name) {
		return playing.contains(name);
	}
}
