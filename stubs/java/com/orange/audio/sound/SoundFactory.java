// Stand-in for the 2D engine's sound factory: only the folder that sound files are named from.
package com.orange.audio.sound;

public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static String getAssetBasePath() {
		return assetBasePath;
	}
}
