// Stand-in for the 2D engine's sprite: an entity showing a texture region.
package com.orange.entity.sprite;

import com.orange.entity.Entity;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private final ITextureRegion region;

	public Sprite(float x, float y, float width, float height, ITextureRegion region,
			VertexBufferObjectManager manager) {
		super(x, y, width, height);
		this.region = region;
	}

	public ITextureRegion getTextureRegion() {
		return region;
	}

	/** The name of the region shown now. */
	public String getRegionName() {
		return region.getName();
	}
}
