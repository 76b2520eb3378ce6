// Stand-in for the 2D engine's music factory: only the folder that music files are named from.
package com.orange.audio.music;

public class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static String getAssetBasePath() {
		return assetBasePath;
	}
}
