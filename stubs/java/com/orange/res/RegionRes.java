// Stand-in for the 2D engine's region registry. Each gfx XML file lists regions as
// <region name="..." file="gfx/....png" width="..." height="..." tiles="..."/>: width and height
// are one tile's size, tiles (default 1) how many tiles sit side by side in the image.
package com.orange.res;

import android.content.res.AssetManager;

import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.texture.region.TextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.ui.activity.GameActivity;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class RegionRes {
	private static final Map<String, TiledTextureRegion> regions = new ConcurrentHashMap<>();

	public static void loadTexturesFromAssets(String... xmlPaths) {
		AssetManager assets = GameActivity.getInstance().getAssets();
		for (String xmlPath : xmlPaths) {
			try (InputStream in = assets.open(xmlPath)) {
				NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("region");
				for (int n = 0; n < nodes.getLength(); n++) {
					Element e = (Element) nodes.item(n);
					String name = e.getAttribute("name"), file = e.getAttribute("file");
					// The image is only opened to prove it exists; its pixels are never read, and
					// the atlas gets a null manager and is never loaded into one.
					assets.open(file).close();
					int width = Integer.parseInt(e.getAttribute("width"));
					int height = Integer.parseInt(e.getAttribute("height"));
					String tileCount = e.getAttribute("tiles");
					ITextureRegion[] tiles = new ITextureRegion[tileCount.isEmpty() ? 1 : Integer.parseInt(tileCount)];
					BitmapTextureAtlas texture = new BitmapTextureAtlas(null, width * tiles.length, height);
					for (int i = 0; i < tiles.length; i++) {
						tiles[i] = new TextureRegion(texture, name, width, height);
					}
					regions.put(name, new TiledTextureRegion(texture, tiles));
				}
			} catch (Exception e) {
				throw new IllegalStateException("Can't load " + xmlPath, e);
			}
		}
	}

	public static TiledTextureRegion getRegion(String name) {
		TiledTextureRegion region = regions.get(name);
		if (region == null) {
			throw new IllegalArgumentException("No texture region " + name);
		}
		return region;
	}
}
