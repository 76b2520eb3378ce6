// Stand-in for the 2D engine's texture manager: it keeps the textures loaded into it until they are
// unloaded.
package com.orange.opengl.texture;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TextureManager {
	private final Set<ITexture> loaded = new CopyOnWriteArraySet<>();

	public boolean loadTexture(ITexture texture) {
		return loaded.add(texture);
	}

	public boolean unloadTexture(ITexture texture) {
		return loaded.remove(texture);
	}
}
