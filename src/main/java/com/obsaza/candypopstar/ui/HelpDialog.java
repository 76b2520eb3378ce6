/*
 * Builds a full-screen help overlay for any Scene. The overlay has an 85% black backdrop, a
 * centred title, a rules text, a tip image and four prop rows, each an icon with a description
 * beside it. A close button sits top-right. Each element is placed below the bottom of the one
 * above it plus a fixed gap, so changing one element's height moves everything under it. A touch
 * pressed on the close button detaches the dialog from the scene and hides it.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.font.Font;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.obsaza.candypopstar.audio.GameUtils;

public class HelpDialog extends EntityGroup {
	
	private Scene scene;
	public AnimatedSprite cancelButton;

	VertexBufferObjectManager bufferManager;

	/**
	 * Left margin for the rules text and prop icons. The next two values are the title's top
	 * offset and the vertical gap between stacked sections.
	 */
	private float padding = 30;
	private float titleMarginTop = 40; 
	private float sectionGap = 40; 
	
	private float touchX;
	private float touchY;
	private boolean closed = false;
	
	public HelpDialog(Scene scene) {
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		this.scene = scene;
		this.setIgnoreTouch(false);
		bufferManager = scene.getVertexBufferObjectManager();

		final Rectangle shadowRect  = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), bufferManager);
		shadowRect.setColor(Color.BLACK);
		shadowRect.setAlpha(0.85f);
		this.attachChild(shadowRect);

		// the dialog title
		final Text titleText = new Text(0, titleMarginTop, FontRes.getFont("font_tip"), "帮助", 
				3000 /* max length */, 
				new TextOptions(HorizontalAlign.CENTER), 
				bufferManager);
		// The title is created at x 0, then its centre is moved to half the camera width once its
		// width is known.
		titleText.setCentrePositionX(scene.getCameraWidth()/2);
		this.attachChild(titleText);

		// dialog content
		final Text text = new Text(padding, titleText.getBottomY()+50, FontRes.getFont("font_help"), 
				"点击相同颜色、连接在一起的糖果\n消除分数达到目标即可通关\n一次消灭的糖果越多分数越高", 
				3000 /* max length */, 
				new TextOptions(HorizontalAlign.LEFT), 
				bufferManager);
		this.attachChild(text);
						
		//
		// the level tip
		//
		final AnimatedSprite tipImage = new AnimatedSprite(
				0, text.getBottomY()+sectionGap, 
				scene.getCameraWidth()*5/8, scene.getCameraHeight()*1.5f/8, 
				"help_tip", bufferManager);
		// The tip image is 5/8 of the camera width and 1.5/8 of its height: on a 480 by 800 camera
		// that is 300 by 150, centred to start at x 90.
		tipImage.setCentrePositionX(scene.getCameraWidth()/2);
		this.attachChild(tipImage);
		
		//
		// prop paint for changing the candy's color
		//
		final AnimatedSprite propPaint = new AnimatedSprite(
				padding, tipImage.getBottomY()+sectionGap, 
				80, 80, 
				"Props_Paint", bufferManager);
		// Each prop row has an 80 by 80 icon at the left margin, with its text 10 px right of the
		// icon and aligned to the icon's top.
		this.attachChild(propPaint);

		this.attachChild(new Text(propPaint.getRightX()+10, propPaint.getY(), FontRes.getFont("font_help"), 
				"可改变选中的糖果颜色。\n（每次消耗5个糖果）", 
				3000 /* max length */, 
				new TextOptions(HorizontalAlign.LEFT), 
				bufferManager));
		
		//
		// prop rainbow for re-creating all candies
		//
		final AnimatedSprite propRainbow = new AnimatedSprite(
				padding, propPaint.getBottomY()+sectionGap, 
				80, 80, 
				"Props_Rainbow", bufferManager);
		this.attachChild(propRainbow);

		this.attachChild(new Text(propRainbow.getRightX()+10, propRainbow.getY(), FontRes.getFont("font_help"), 
				"重新更换所有的糖果。\n（每次消耗10个糖果）", 
				3000 /* max length */, 
				new TextOptions(HorizontalAlign.LEFT), 
				bufferManager));

		//
		// power bomb for bursting nearby candys
		//
		final AnimatedSprite propBomb = new AnimatedSprite(
				padding, propRainbow.getBottomY()+sectionGap, 
				80, 80, 
				"Props_Bomb", bufferManager);
		this.attachChild(propBomb);

		this.attachChild(new Text(propBomb.getRightX()+10, propBomb.getY(), FontRes.getFont("font_help"), 
				"炸掉相邻糖果，得对应分数。\n（每次消耗10个糖果）", 
				3000 /* max length */, 
				new TextOptions(HorizontalAlign.LEFT), 
				bufferManager));

		//
		// power rain for dropping candies from the top into the gaps
		//
		final AnimatedSprite propRain = new AnimatedSprite(
				padding, propBomb.getBottomY()+sectionGap, 
				80, 80, 
				"Props_Rain", bufferManager);
		this.attachChild(propRain);

		this.attachChild(new Text(propRain.getRightX()+10, propRain.getY(), FontRes.getFont("font_help"), 
				"从顶部落下糖果，补全空白。\n（每次消耗10个糖果）", 
				3000 /* max length */, 
				new TextOptions(HorizontalAlign.LEFT), 
				bufferManager));

		//
		// the cancel button
		//
		cancelButton = new AnimatedSprite(0, 0, 80, 80, "cancel", this.bufferManager);
		// The close button sits 25 px in from the right and top edges: on a 480-wide camera its x
		// is 480 - 80 - 25 = 375.
		cancelButton.setX(scene.getCameraWidth() - cancelButton.getWidth() - 25);
		cancelButton.setY(25);
		this.attachChild(cancelButton);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent,final float touchAreaLocalX, final float touchAreaLocalY) {
		// This dialog acts on the press of a touch, not on its release.
		if (touchEvent.isActionDown()) {
			touchX = touchEvent.getX();
			touchY = touchEvent.getY();
			// cancel
			if (GameUtils.isInsideRect(touchX, touchY, cancelButton.getX(), cancelButton.getY(), 
					cancelButton.getWidth(), cancelButton.getHeight())) {
				// The dialog detaches itself from the scene and is also hidden.
				scene.detachChild(this);
				this.setVisible(false);
				return true;
			}
		}

		// Every other event, including moves, releases and presses outside the close button, is
		// reported as unhandled.
		return false;
	}

}
