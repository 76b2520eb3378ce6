/*
 * Builds a full-screen modal overlay that offers a candy bundle from a LevelConfig: a dimmed
 * backdrop, a panel showing its counts and price, a pulsing confirm button, a cancel sprite and
 * contact texts. A down-touch inside the confirm button starts a purchase through
 * MainActivity.sdkManager and passes resultHandler as the callback. GiftHandlerInitializer assigns
 * that handler on the UI thread, and PurchaseResultHandler later reads this dialog's giftInfo,
 * parentScene and buttonTexture to credit candies and close it. A down-touch on the cancel sprite
 * detaches the dialog and unloads its button texture; depending on notifyOnClose and
 * giftInfo.extra, it then shows the exit dialog or advances the level.
 */
package com.obsaza.candypopstar.ui;

import com.dataeye.DCVirtualCurrency;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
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
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.level.LevelConfig;
import com.obsaza.candypopstar.scene.GameScene;

public class GiftDialog extends EntityGroup
{

	LabeledButton				confirmButton;

	public AnimatedSprite		cancelSprite;
	private float				touchX, touchY;
	/**
	 * Bundle on offer; the constructor overwrites its label, and its extra code picks what happens
	 * on close and on payment (2 advances the level inside a GameScene).
	 */
	LevelConfig					giftInfo;
	Scene						parentScene;
	/**
	 * When set and the activity is a MainActivity, closing through the cancel sprite shows the
	 * exit dialog.
	 */
	public boolean				notifyOnClose;
	VertexBufferObjectManager	vertexBufferManager;
	// Left margin of the contact texts.

	private float				spacing	= 30;

	// Initial Y of the texts before they are positioned.
	private float				textY	= 40;

	private boolean dismissed = false;

	/**
	 * Assigned later by GiftHandlerInitializer on the UI thread, so it stays null until that
	 * runnable has run.
	 */
	PurchaseResultHandler		resultHandler;

	// The button texture, unloaded when the dialog closes.
	BitmapTextureAtlas			buttonTexture;

	public GiftDialog(Scene scene, LevelConfig gift)
	{
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		this.setIgnoreTouch(false);

		// Call it from UI thread.
		giftInfo = gift;
		// A Handler built with the no-argument constructor binds to the creating thread's Looper,
		// so building it on the UI thread makes purchase results get handled there.
		getActivity().runOnUiThread(new GiftHandlerInitializer(this));

		parentScene = scene;
		// Get the vertex buffer manager
		vertexBufferManager = scene.getVertexBufferObjectManager();

		// Add shadow
		Rectangle shadowRect = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), vertexBufferManager);
		shadowRect.setColor(Color.BLACK);
		shadowRect.setAlpha(0.95f);
		this.attachChild(shadowRect);

		// The panel is 3.5/8 of the camera width and 2.5/8 of its height, centred on screen; the
		// texts and buttons below are placed relative to its edges.
		AnimatedSprite dialogSprite = new AnimatedSprite(0, 0, scene.getCameraWidth() * 3.5f / 8, scene.getCameraHeight() * 2.5f / 8,
				"libao_main", vertexBufferManager);
		dialogSprite.setCentrePosition(scene.getCameraWidth() / 2, scene.getCameraHeight() / 2);
		this.attachChild(dialogSprite);

		// Builds the description from candyNum, giftNum and price and writes it back into
		// giftInfo.label, so the shared LevelConfig object is changed.
		giftInfo.label = "尽情开心大放送，您将获得" + giftInfo.candyNum + "个幸运糖果，并再给您\n赠送" + giftInfo.giftNum + "个幸运糖果。幸运糖果可以拿来使用炸弹道具\n"
				+ "（炸掉相邻糖果，得对应分数）、替换道具（可改变\n" + "选中的糖果颜色），刷新道具（重新更换所有的糖果），\n" + "还能在游戏结束后继续挑战。收取" + giftInfo.price + "元信息费，信息\n"
				+ "费有合作伙伴代收，收费成功后运营商会发短信到您\n" + "信息箱。";
		Text introText = new Text(0, textY, FontRes.getFont("font_hide"), giftInfo.label, 3000, new TextOptions(HorizontalAlign.LEFT),
				vertexBufferManager);
		introText.setAlpha(0.1f);
		introText.setCentrePositionX(scene.getCameraWidth() / 2);
		// Drawn at 0.1 alpha with its bottom edge on the panel's top edge.
		introText.setBottomPositionY(dialogSprite.getY());
		this.attachChild(introText);

		Text descText = new Text(0, textY, FontRes.getFont("font_tip"), giftInfo.name, 3000, new TextOptions(HorizontalAlign.CENTER),
				vertexBufferManager);
		descText.setCentrePositionX(scene.getCameraWidth() / 2);
		// The title sits 50 px above the intro text, so the intro text must be positioned first.
		descText.setBottomPositionY(introText.getY() - 50);
		this.attachChild(descText);

		Text candyNumText = new Text(0, 0, FontRes.getFont("score_font"), giftInfo.candyNum + "个", 3000, new TextOptions(HorizontalAlign.CENTER),
				vertexBufferManager);
		// The candy count is centred 150 px left of the screen centre and a quarter panel height
		// above the middle; the gift count below starts at the centre line, a quarter height below
		// the middle.
		candyNumText.setCentrePosition(scene.getCameraWidth() / 2 - 150, scene.getCameraHeight() / 2 - dialogSprite.getHeight() / 4);
		this.attachChild(candyNumText);

		Text giftNumText = new Text(0, 0, FontRes.getFont("score_font"), giftInfo.giftNum + "个", 3000, vertexBufferManager);
		giftNumText.setX(scene.getCameraWidth() / 2);
		giftNumText.setCentrePositionY(dialogSprite.getCentreY() + dialogSprite.getHeight() / 4);
		this.attachChild(giftNumText);

		// Load button textures.
		buttonTexture = new BitmapTextureAtlas(getEngine().getTextureManager(), 324, 324);
		// A single tile covering btn.png at the atlas origin; the atlas is loaded before the
		// button uses it and is unloaded on each closing path.
		TiledTextureRegion buttonRes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonTexture, getActivity().getAssets(),
				"btn.png", 0, 0, 1, 1);
		getEngine().getTextureManager().loadTexture(buttonTexture);

		confirmButton = new LabeledButton(0, 0, 480, 180, buttonRes, "font_ok_btn", "领取", scene);
		// Center the button horizontally and place it 40 px below the dialog sprite.

		confirmButton.setX(scene.getCameraWidth() / 2 - confirmButton.getWidth() / 2);
		confirmButton.setY(dialogSprite.getBottomY() + 40);

		pulseButton(confirmButton);

		this.attachChild(confirmButton);

		// Cancel sprite.
		cancelSprite = new AnimatedSprite(0, 0, 80, 80, "cancel", vertexBufferManager);
		cancelSprite.setX(dialogSprite.getRightX() + 25);
		// Top-aligned with the title, 25 px right of the panel.
		cancelSprite.setY(descText.getY());
		this.attachChild(cancelSprite);

		Text qqText = new Text(spacing, 0, FontRes.getFont("font_shop_contact"), "客服QQ：123456789", 3000,
				new TextOptions(HorizontalAlign.LEFT), vertexBufferManager);
		// The contact lines stack up from the screen bottom: this one ends 5 px above it and the
		// next ends 5 px above this one.
		qqText.setBottomPositionY(parentScene.getCameraHeight() - 5);
		this.attachChild(qqText);

		Text phoneText = new Text(spacing, 0, FontRes.getFont("font_shop_contact"), "客服电话：010-55501234", 3000,
				new TextOptions(HorizontalAlign.LEFT), vertexBufferManager);
		phoneText.setBottomPositionY(qqText.getY() - 5);
		this.attachChild(phoneText);
	}

	// Pulse the given button.
	private void pulseButton(LabeledButton button)
	{
		// Endless scale up and down.
		ScaleModifier scaleUp = new ScaleModifier(0.4f, 1.f, 1.1f);
		ScaleModifier scaleDown = new ScaleModifier(0.4f, 1.1f, 1.f);
		// Each half takes 0.4 s, scaling 1.0 to 1.1 and back, so one cycle lasts 0.8 s and the
		// loop repeats it.
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(scaleUp, scaleDown);
		LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier);
		loopModifier.setAutoUnregisterWhenFinished(true);
		button.registerEntityModifier(loopModifier);
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Only down events act; move and up events fall through to the final return true, which
		// marks every event as handled.
		if(touchEvent.isActionDown())
		{
			touchX = touchEvent.getX();
			touchY = touchEvent.getY();

			// Close the dialog.
			if(GameUtils.isInsideRect(touchX, touchY, cancelSprite.getX(), cancelSprite.getY(), cancelSprite.getWidth(), cancelSprite.getHeight()))
			{
				// Cancel is tested before confirm, so a touch where the two areas overlap closes
				// the dialog.
				this.parentScene.detachChild(this);
				this.setVisible(false);
				getEngine().getTextureManager().unloadTexture(buttonTexture);

				if(notifyOnClose && (this.getActivity() instanceof MainActivity))
				{
					((MainActivity) this.getActivity()).showExitDialog();
				}

				// extra 2 advances the level on cancel as well, just as PurchaseResultHandler does
				// on a failed or unreadable result.
				if((parentScene instanceof GameScene) && (giftInfo.extra == 2))
				{
					((GameScene) parentScene).advanceLevel(false);
				}
			}
			else if(GameUtils.isInsideRect(touchX, touchY, confirmButton.getX(), confirmButton.getY(), confirmButton.getWidth(),
					confirmButton.getHeight()))
			{
				// Start the purchase; the result arrives at resultHandler.
				MainActivity.sdkManager.buy(this.parentScene.getActivity(), "", resultHandler, 1 , giftInfo.price * 100, giftInfo.candyNum + "个糖果", 0);
				// The purchase call gets the price times 100 (2 becomes 200), while the charge
				// report gets the unscaled price; the dialog stays open until the handler's
				// success path detaches it.
				DCVirtualCurrency.onCharge(giftInfo.name, giftInfo.price , "rmb", "短信");

			}
		}

		return true;
	}
}
