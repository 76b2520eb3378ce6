// Stand-in for the 2D engine's bitmap texture: only its size.
package com.orange.opengl.texture.atlas.bitmap;

import com.orange.opengl.texture.ITexture;
import com.orange.opengl.texture.TextureManager;

public class BitmapTextureAtlas implements ITexture {
	private final int width, height;

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
		this.width = width;
		this.height = height;
	}
}
