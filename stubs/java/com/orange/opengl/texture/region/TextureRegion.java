// Stand-in for the 2D engine's texture region.
package com.orange.opengl.texture.region;

import com.orange.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture texture;
	private final String name;
	private final float width, height;

	/**
	 * The engine's region takes its x and y within the texture; this one keeps a name and no
	 * position.
	 */
	public TextureRegion(ITexture texture, String name, float width, float height) {
		this.texture = texture;
		this.name = name;
		this.width = width;
		this.height = height;
	}

	@Override
	public ITexture getTexture() {
		return texture;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
