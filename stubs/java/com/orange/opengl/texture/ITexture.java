// Stand-in for the 2D engine's texture.
package com.orange.opengl.texture;

public interface ITexture {
}
