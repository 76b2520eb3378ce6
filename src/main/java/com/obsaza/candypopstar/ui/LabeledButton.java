/*
 * Pairs an animated sprite at (x, y) with a text label centred on it, inside a group sized w by h.
 * The font is looked up by name from the font resources. Touches go to the sprite first and then
 * to the group's default handling, which decides the result.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.font.Font;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.res.FontRes;

public class LabeledButton extends EntityGroup {
	private AnimatedSprite button;
	private Text label;

	public LabeledButton(final float x, final float y, float w, float h,
			final TiledTextureRegion tiledTextureRegion,
			final String fontName, final String text, final Scene scene) {
		super(w, h, scene);
		final Font font = FontRes.getFont(fontName);
		button = new AnimatedSprite(x, y, w, h, tiledTextureRegion, scene.getVertexBufferObjectManager());
		label = new Text(button.getCentreX(), button.getCentreY(), font, text,
				scene.getVertexBufferObjectManager());
		// The label is first placed at the button's centre, then moved left and up by half its own
		// size so that its centre lands there: a centre of (100, 50) and a 40 by 20 label give
		// (80, 40).
		label.setPosition(button.getCentreX()-label.getWidth()/2, button.getCentreY()-label.getHeight()/2);
		this.attachChild(button);
		this.attachChild(label);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		// The sprite receives every event, but its return value is ignored; the result comes from
		// the group's own handler.
		button.onAreaTouched(event, localX, localY);
		return super.onAreaTouched(event, localX, localY);
	}

}
