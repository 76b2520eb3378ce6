// Stand-in for the 2D engine's animated sprite; here it only takes its region by name from
// RegionRes (at the region's size unless one is given) or as a tiled region.
package com.orange.entity.sprite;

import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;

public class AnimatedSprite extends TiledSprite {
	public AnimatedSprite(float x, float y, String regionName, VertexBufferObjectManager manager) {
		super(x, y, RegionRes.getRegion(regionName), manager);
	}

	public AnimatedSprite(float x, float y, float width, float height, String regionName,
			VertexBufferObjectManager manager) {
		super(x, y, width, height, RegionRes.getRegion(regionName), manager);
	}

	public AnimatedSprite(float x, float y, float width, float height, TiledTextureRegion region,
			VertexBufferObjectManager manager) {
		super(x, y, width, height, region, manager);
	}
}
