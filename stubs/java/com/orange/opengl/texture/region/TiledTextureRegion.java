// Stand-in for the 2D engine's tiled region: a row of tiles, each a region; it takes the first one's
// name and size.
package com.orange.opengl.texture.region;

import com.orange.opengl.texture.ITexture;

public class TiledTextureRegion implements ITextureRegion {
	private final ITexture texture;
	private final ITextureRegion[] tiles;

	public TiledTextureRegion(ITexture texture, ITextureRegion... tiles) {
		this.texture = texture;
		this.tiles = tiles;
	}

	public int getTileCount() {
		return tiles.length;
	}

	public ITextureRegion getTextureRegion(int tileIndex) {
		return tiles[tileIndex];
	}

	@Override
	public ITexture getTexture() {
		return texture;
	}

	@Override
	public String getName() {
		return tiles[0].getName();
	}

	@Override
	public float getWidth() {
		return tiles[0].getWidth();
	}

	@Override
	public float getHeight() {
		return tiles[0].getHeight();
	}
}
