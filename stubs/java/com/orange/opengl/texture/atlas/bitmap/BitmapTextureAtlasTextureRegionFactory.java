// Stand-in for the 2D engine's region factory: reads an asset PNG's size from its header and cuts
// it into tiles.
package com.orange.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;

import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.texture.region.TextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;

import java.io.DataInputStream;
import java.io.IOException;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, AssetManager assets,
			String path, int x, int y, int columns, int rows) {
		try (DataInputStream in = new DataInputStream(assets.open(path))) {
			// A PNG holds its width and height as the first fields of IHDR, 16 bytes in.
			in.skipBytes(16);
			int width = in.readInt(), height = in.readInt();
			ITextureRegion[] tiles = new ITextureRegion[columns * rows];
			for (int i = 0; i < tiles.length; i++) {
				tiles[i] = new TextureRegion(atlas, path, width / columns, height / rows);
			}
			return new TiledTextureRegion(atlas, tiles);
		} catch (IOException e) {
			throw new IllegalArgumentException("Can't read asset " + path, e);
		}
	}
}
