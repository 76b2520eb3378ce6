// Stand-in for the 2D engine's tiled sprite: it shows one tile of its region at a time.
package com.orange.entity.sprite;

import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private volatile int currentTileIndex;

	public TiledSprite(float x, float y, TiledTextureRegion region, VertexBufferObjectManager manager) {
		this(x, y, region.getWidth(), region.getHeight(), region, manager);
	}

	public TiledSprite(float x, float y, float width, float height, TiledTextureRegion region,
			VertexBufferObjectManager manager) {
		super(x, y, width, height, region, manager);
	}

	public TiledTextureRegion getTiledTextureRegion() {
		return (TiledTextureRegion) getTextureRegion();
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	/**
	 * This stub only stores the index, whereas the engine's sprite also switches the tile it
	 * draws.
	 */
	public void setCurrentTileIndex(int index) {
		currentTileIndex = index;
	}

	@Override
	public String getRegionName() {
		return getTiledTextureRegion().getTextureRegion(currentTileIndex).getName();
	}
}
