// Stand-in for the 2D engine's texture region: a named piece of a texture, with its size.
package com.orange.opengl.texture.region;

import com.orange.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();

	String getName();

	float getWidth();

	float getHeight();
}
