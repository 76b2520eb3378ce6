/*
 * Static helpers for a point-in-rectangle test, sound playback gated by the global mute flag, and
 * a ratio calculation.
 */
package com.obsaza.candypopstar.audio;

import com.orange.res.SoundRes;
import com.obsaza.candypopstar.MainActivity;

public class GameUtils {
	public static boolean isInsideRect(float x, float y, float left, float top,
			float width, float height) {
		if (x > left && x > left + width) {
			return false;
		}

		if (x < left) {
			return false;
		}

		if (y > top && y > top + height) {
			return false;
		}

		if (y < top) {
			return false;
		}

		return true;
	}

	public static void playSound(String name) {
		if (!MainActivity.musicMuted) {
			SoundRes.playSound(name);
		}
	}

	/**
	 * 求百分比
	 */
	public static float proportion(float w, float h, float pro) {
		// Example: w 480, h 800, pro 240 gives 800 × 240 / 480 = 400.
		return h * pro / w;
	}
}
