/*
 * Builds an overlay over a GameScene that lets the player continue a level for 20 stars taken from
 * MainActivity.starNum. The constructor lays out a dimmed backdrop, a centred panel, a title, a
 * pulsing confirm button with a cost tip below it, and a cancel sprite above the panel's right
 * side. On a down-touch, cancel detaches the dialog, unloads the button texture and finishes the
 * scene. Confirm with at least 20 stars closes the dialog, restarts the level, then deducts, saves
 * and reports the new count; with fewer stars it only hands 3f to the scene's updateHandler.
 */
package com.obsaza.candypopstar.ui;

import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.scene.GameScene;

public class ResumeDialog extends EntityGroup
{

	LabeledButton				confirmButton;

	public AnimatedSprite		cancelSprite;
	private float				touchX, touchY;
	/**
	 * Typed as GameScene because the touch handler uses its finish, restartLevel, starText and
	 * updateHandler.
	 */
	private GameScene			parentScene;
	VertexBufferObjectManager	vertexBufferManager;
	// Initial X of the tip text.

	private float				textX	= 30;

	// Initial Y of the description text before it is positioned.
	private float				textY	= 40;

	private boolean dismissed = false;

	// The button texture, unloaded when the dialog closes.
	private BitmapTextureAtlas	buttonTexture;

	public ResumeDialog(GameScene scene)
	{
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		this.setIgnoreTouch(false);

		parentScene = scene;
		// Get the vertex buffer manager
		vertexBufferManager = scene.getVertexBufferObjectManager();

		// Add shadow
		Rectangle shadowRect = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), vertexBufferManager);
		shadowRect.setColor(Color.BLACK);
		shadowRect.setAlpha(0.85f);
		this.attachChild(shadowRect);

		// The panel is 5/8 of the camera width and 1.5/8 of its height, centred on screen.
		AnimatedSprite dialogSprite = new AnimatedSprite(0, 0, scene.getCameraWidth() * 5 / 8, scene.getCameraHeight() * 1.5f / 8, "over_star",
				vertexBufferManager);
		dialogSprite.setCentrePosition(scene.getCameraWidth() / 2, scene.getCameraHeight() / 2);
		this.attachChild(dialogSprite);

		Text descText = new Text(0, textY, FontRes.getFont("font_ok_btn"), "勇往直前，誓死通关", 3000, new TextOptions(HorizontalAlign.CENTER),
				vertexBufferManager);
		descText.setCentrePositionX(scene.getCameraWidth() / 2);
		// The title's bottom sits 50 px above the panel's top.
		descText.setBottomPositionY(dialogSprite.getY() - 50);
		this.attachChild(descText);

		// Load button textures.
		buttonTexture = new BitmapTextureAtlas(getEngine().getTextureManager(), 324, 324);
		TiledTextureRegion buttonRes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonTexture, getActivity().getAssets(),
				"btn.png", 0, 0, 1, 1);
		// Loaded here and unloaded on both closing paths of onAreaTouched.
		getEngine().getTextureManager().loadTexture(buttonTexture);

		confirmButton = new LabeledButton(0, 0, 480, 180, buttonRes, "font_ok_btn", "继续通关", scene);
		// Center the button horizontally and place it 40 px below the dialog sprite.

		confirmButton.setX(scene.getCameraWidth() / 2 - confirmButton.getWidth() / 2);
		confirmButton.setY(dialogSprite.getBottomY() + 40);

		pulseButton(confirmButton);

		this.attachChild(confirmButton);
		
		Text tipText = new Text(textX, confirmButton.getBottomY() + 30, FontRes.getFont("font_resume_small"), "挑战一次需要20个幸运星", 3000, new TextOptions(HorizontalAlign.CENTER),
				vertexBufferManager);
		// setCentrePosition overrides the coordinates given to the constructor, centring the tip
		// horizontally 20 px below the button's bottom edge.
		tipText.setCentrePosition(scene.getCameraWidth() / 2, confirmButton.getBottomY() + 20);
		this.attachChild(tipText);

		// Cancel sprite.
		cancelSprite = new AnimatedSprite(0, 0, 80, 80, "cancel", vertexBufferManager);
		cancelSprite.setX(dialogSprite.getRightX() + 25);
		// The cancel sprite's bottom ends 25 px above the title's top.
		cancelSprite.setY(descText.getY() - cancelSprite.getHeight() - 25);
		this.attachChild(cancelSprite);
	}

	// Pulse the given button.
	private void pulseButton(LabeledButton button)
	{
		// Endless scale up and down.
		ScaleModifier scaleUp = new ScaleModifier(0.4f, 1.f, 1.1f);
		ScaleModifier scaleDown = new ScaleModifier(0.4f, 1.1f, 1.f);
		// Same pulse as in GiftDialog: 0.4 s up to 1.1, 0.4 s back, repeated.
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(scaleUp, scaleDown);
		LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier);
		loopModifier.setAutoUnregisterWhenFinished(true);
		button.registerEntityModifier(loopModifier);
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Only down events act; every event still returns true and counts as handled.
		if(touchEvent.isActionDown())
		{
			touchX = touchEvent.getX();
			touchY = touchEvent.getY();

			// Close the dialog and finish the scene.
			if(GameUtils.isInsideRect(touchX, touchY, cancelSprite.getX(), cancelSprite.getY(), cancelSprite.getWidth(), cancelSprite.getHeight()))
			{
				this.parentScene.detachChild(this);
				getEngine().getTextureManager().unloadTexture(buttonTexture);
				// The dialog is detached and its texture freed before the scene is finished.
				this.parentScene.finish();
				
				this.setVisible(false);
			}
			else if(GameUtils.isInsideRect(touchX, touchY, confirmButton.getX(), confirmButton.getY(), confirmButton.getWidth(),
					confirmButton.getHeight()))
			{
				DCAgent.onEvent("Resume_Over_Game");

				// Resuming costs 20.
				if(MainActivity.starNum >= 20)
				{

					// Everything here runs only after the 20-star check: 25 stars leave 5, while
					// 19 stars take the else branch and keep the count unchanged.
					this.parentScene.detachChild(this);
					this.setVisible(false);
					getEngine().getTextureManager().unloadTexture(buttonTexture);
					parentScene.restartLevel();

					MainActivity.starNum = MainActivity.starNum - 20;
					this.parentScene.starText.setText(MainActivity.starNum + "");

					// The reduced count is saved to preferences and reported as the coin balance.
					GamePrefs.setStarNum(this.getActivity(), MainActivity.starNum);
					DCCoin.setCoinNum(MainActivity.starNum, "糖果");// setting soft coin num

				}
				else
				{
					// With fewer than 20 stars the dialog stays open and the scene's update
					// handler is called once with 3f.
					parentScene.updateHandler.onUpdate(3f);
				}

			}
		}

		return true;
	}
}
