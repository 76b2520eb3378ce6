/*
 * Builds and drives the main menu. onSceneCreate sets menuStartY, runs a manifest meta-data check
 * that can move the menu off screen, reads sequenceType and calls buildScene, which lays out every
 * sprite relative to the camera and starts MenuIntroTask. Touches are resolved when the finger
 * lifts, by testing the press point against each button's rectangle; a hit starts a GameScene or
 * attaches a dialog. The back key attaches a gift dialog when no dialog is showing, and
 * onSceneResume picks the resume button by saved score and detaches any dialog still attached.
 */
package com.obsaza.candypopstar.scene;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.sprite.TiledSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.res.MusicRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.level.LevelConfig;
import com.obsaza.candypopstar.ui.Firework;
import com.obsaza.candypopstar.ui.GiftDialog;
import com.obsaza.candypopstar.ui.HelpDialog;
import com.obsaza.candypopstar.ui.ShopPanel;
import com.obsaza.candypopstar.lucky.LotteryDialog;

import java.util.Random;

public class MenuScene extends Scene {

	AnimatedSprite helpButton;
	
	AnimatedSprite shopButton;
	
	AnimatedSprite giftButton;
	
	AnimatedSprite lotteryButton;
	
	/**
	 * Scene coordinates of the last ACTION_DOWN. onAreaTouched tests these rather than the release
	 * point, so a press on a button fires it wherever the finger lifts.
	 */
	private float touchX, touchY;
	
	ShopPanel shopDialog;
	
	LotteryDialog lotteryDialog;
	
	HelpDialog helpDialog;
	
	GiftDialog giftDialog;

	/**
	 * resumeButton and resumeDisabledButton share one position, and onSceneResume makes exactly
	 * one of them visible.
	 */
	AnimatedSprite newGameButton, resumeButton, resumeDisabledButton;
	
	TiledSprite soundToggle;
	
	Random random = new Random();

	/**
	 * Parsed in onSceneCreate from MainActivity.a() and passed by MenuIntroTask as the firework
	 * handler's input; only 0 makes that handler act.
	 */
	int sequenceType;
	
	/**
	 * Top of the new game button, normally half the camera height plus 50. A failed meta-data
	 * check sets it to -1600, which moves the menu off screen and makes MenuUpdateHandler end the
	 * process.
	 */
	float menuStartY;
	
	/**
	 * Set together with tileSpacing in buildScene to a tenth of the camera width minus 11; for
	 * example, a 720-wide camera gives 709 / 10 = 70.9.
	 */
	public static float tileSize;
	
	public static float tileSpacing;
	
	private VertexBufferObjectManager vertexBufferManager;
	
	/**
	 * Set in onSceneResume when GamePrefs holds a saved score above 0, and it gates the resume
	 * tap.
	 */
	private boolean hasSavedGame;
	
	IUpdateHandler fireworkHandler = new MenuUpdateHandler(this);
	
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, so an up that this scene did not see go down is
     * ignored.
     */
    private boolean touchDown = false;
	
	/**
	 * Must run after onSceneCreate has set vertexBufferManager and menuStartY, because every
	 * sprite uses the former and the new game button's y comes from the latter.
	 */
	private void buildScene() {
		float boardDimension = getCameraWidth() - 2 - 9;
		tileSize = tileSpacing = boardDimension / 10;
		
		AnimatedSprite bg = new AnimatedSprite(0, 0, "bg_mainscene", vertexBufferManager);
		bg.setWidth(getCameraWidth());
		bg.setHeight(getCameraHeight());
		attachChild(bg);
		
		AnimatedSprite titleSprite = new AnimatedSprite(0, 0, "title_popstar", vertexBufferManager);
		// Scales the title to the camera width minus 30, with its height from GameUtils.proportion
		// applied to the texture's size. The title then sits centred, with its bottom 50 above the
		// screen's middle.
		float h = GameUtils.proportion(titleSprite.getWidth(), titleSprite.getHeight(), getCameraWidth() - 30);
		float w = getCameraWidth() - 30;
		titleSprite.setHeight(h);
		titleSprite.setWidth(w);
		titleSprite.setX(getCameraWidth() / 2 - titleSprite.getWidthHalf());
		titleSprite.setY(getCameraHeight() / 2 - titleSprite.getHeight() - 50);
		attachChild(titleSprite);
		
		newGameButton = new AnimatedSprite(0, 0, 400, 100, "menu_new", vertexBufferManager);
		newGameButton.setIgnoreTouch(false);
		// All three menu buttons share this x of a seventh of the camera width.
		newGameButton.setX(getCameraWidth() / 7);
		newGameButton.setY(menuStartY);
		attachChild(newGameButton);
		
		resumeButton = new AnimatedSprite(0, 0, 400, 100, "menu_resume_on", vertexBufferManager);
		resumeDisabledButton = new AnimatedSprite(0, 0, 400, 100, "menu_resume_off", vertexBufferManager);
		resumeButton.setIgnoreTouch(false);
		resumeButton.setX(getCameraWidth() / 7);
		// The resume button sits 50 below the bottom edge of the new game button, which is 100
		// high.
		resumeButton.setY(newGameButton.getBottomY() + 50);

		resumeDisabledButton.setIgnoreTouch(false);
		resumeDisabledButton.setX(getCameraWidth() / 7);
		resumeDisabledButton.setY(newGameButton.getBottomY() + 50);
		
		attachChild(resumeButton);
		attachChild(resumeDisabledButton);
		
		AnimatedSprite soundToggleSprite = new AnimatedSprite(0, 0, 100, 100, "menu_sound", vertexBufferManager);
		
		// Position comes from the 100x100 menu_sound sprite before the toggle shrinks to 80x80, so
		// its right and bottom edges end 30 pixels from the camera's edges, not 10. For example, a
		// 720 width gives x 610 and a right edge at 690.
		soundToggle = new TiledSprite(getCameraWidth() - soundToggleSprite.getWidth() - 10, 
				getCameraHeight() - soundToggleSprite.getHeight() - 10, 
				soundToggleSprite.getTiledTextureRegion(), vertexBufferManager);
		soundToggle.setIgnoreTouch(false);
		// Tile 1 means muted and tile 0 means sound on; the touch handler keeps the same mapping.
		if (MainActivity.musicMuted) {
			soundToggle.setCurrentTileIndex(1);
		} else {
			soundToggle.setCurrentTileIndex(0);
		}
		soundToggle.setWidth(80);
		soundToggle.setHeight(80);
		attachChild(soundToggle);
		
		// Sits 20 pixels left of the resized toggle, on the same row.
		helpButton = new AnimatedSprite(soundToggle.getX() - 20 - soundToggle.getWidth(), soundToggle.getY(), soundToggle.getWidth(), soundToggle.getHeight(), "menu_help", vertexBufferManager);
		helpButton.setWidth(80);
		helpButton.setHeight(80);
		attachChild(helpButton);
		
		shopButton = new AnimatedSprite(0, 0, 200, 150, "menu_shop", vertexBufferManager);
		shopButton.setIgnoreTouch(false);
		// Centred horizontally, with its bottom 50 above the sound toggle.
		shopButton.setX((getCameraWidth() - shopButton.getWidth()) / 2);
		shopButton.setY(soundToggle.getY() - shopButton.getHeight() - 50);
		attachChild(shopButton);
		addPulse(shopButton);
		
		giftButton = new AnimatedSprite(0, 0, 150, 150, "zunx", vertexBufferManager);
		// Right-aligned 30 from the edge, on the new game button's row.
		giftButton.setX(getCameraWidth() - giftButton.getWidth() - 30);
		giftButton.setY(newGameButton.getY());
		attachChild(giftButton);
		addPulse(giftButton);
		
        Text contactText = new Text(5.0f, 0f, FontRes.getFont("font_shop_contact"), "客服电话：000-00000000", 3000, new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
        // Bottom-aligned with the help button.
        contactText.setY(helpButton.getBottomY() - contactText.getHeight());
        attachChild(contactText);
        
        lotteryButton = new AnimatedSprite(0, 0, 150, 150, "menu_lottery", vertexBufferManager);
        lotteryButton.setX(5);
        // Placed at the left edge with its bottom 5 above the contact text, so it must come after
        // contactText's layout.
        lotteryButton.setBottomPositionY(contactText.getTopY() - 5);
		attachChild(lotteryButton);

		// Started last, once every sprite it may touch exists; the intro thread runs beside the
		// engine's update thread.
		new Thread(new MenuIntroTask(this)).start();
	}

	/**
	 * Picks a type from 0 to 4 and a point at least 5 pixels inside the left, right and top edges,
	 * within the top half. A 720x1280 camera gives x from 5 to 714 and y from 5 to 634. nextInt
	 * throws if the width is 10 or less or the half-height is 10 or less.
	 */
	final void spawnFirework() {
		int type = random.nextInt(5);
		float rdmX = random.nextInt((int) getCameraWidth() - 10) + 5;
		float rdmY = random.nextInt((int)getCameraHeight() / 2 - 10) + 5;
		new Firework(rdmX, rdmY, this, type);
	}
	
	/**
	 * Loops a 0.4 s grow to 1.2x and a 0.4 s shrink back, so one pulse lasts 0.8 s and the sprite
	 * returns to scale 1 each cycle.
	 */
	public void addPulse(final Sprite sprite) {
		ScaleModifier scale1 = new ScaleModifier(0.4f, 1, 1.2f);
		ScaleModifier scale2 = new ScaleModifier(0.4f, 1.2f, 1);
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(scale1, scale2);
		LoopEntityModifier loopModifier = new LoopEntityModifier(sequenceModifier);
		loopModifier.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(loopModifier);
	}
	
	/**
	 * Buttons are tested in the order sound, new game, resume, gift, help, shop, lottery, and the
	 * first rectangle holding the press point wins. The method returns true for sound, new game,
	 * resume with a save, shop and lottery, and false otherwise.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			touchDown = true;
			touchX = pSceneTouchEvent.getX();
			touchY = pSceneTouchEvent.getY();
		} else if (pSceneTouchEvent.isActionUp() && touchDown) {
			touchDown = false;
			//点击掉声音按钮
			if (GameUtils.isInsideRect(touchX, touchY, soundToggle.getX(), soundToggle.getY(), soundToggle.getWidth(), soundToggle.getHeight())) {
				// Flips the shared mute flag and stores it through GamePrefs, then swaps the tile
				// and pauses or restarts the looping music to match.
				MainActivity.musicMuted = !MainActivity.musicMuted;
				GamePrefs.setSoundOff(getActivity(), MainActivity.musicMuted);
				if (MainActivity.musicMuted) {
					soundToggle.setCurrentTileIndex(1);
					MusicRes.pauseMusic("music");
				} else {
					soundToggle.setCurrentTileIndex(0);
					MusicRes.playMusic("music", true);
				}
				
				return true;
			}
			
			//点击开始新游戏
			if (GameUtils.isInsideRect(touchX, touchY, newGameButton.getX(), newGameButton.getY(), newGameButton.getWidth(), newGameButton.getHeight())) {
				detachChild(this);
				SceneBundle bundle = new SceneBundle();
				// PLAY_TYPE 0 here and 1 in the resume branch are the only values this menu sends
				// to GameScene.
				bundle.putIntExtra("PLAY_TYPE", 0);
				startScene(GameScene.class, bundle);
				
				return true;
			}
			
			//点击继续游戏
			if (GameUtils.isInsideRect(touchX, touchY, resumeButton.getX(), resumeButton.getY(), resumeButton.getWidth(), resumeButton.getHeight())) {
				// The rectangle tested is resumeButton's even while it is hidden; since both
				// resume sprites share it, hasSavedGame alone decides whether the tap starts
				// GameScene.
				if (hasSavedGame) {
					DCAgent.onEvent("Resume_Game");
					SceneBundle bundle = new SceneBundle();
					bundle.putIntExtra("PLAY_TYPE", 1);
					startScene(GameScene.class, bundle);
					return true;
				}
				
				return false;
			}
			
			//点击大礼包
			if (GameUtils.isInsideRect(touchX, touchY, giftButton.getX(), giftButton.getY(), giftButton.getWidth(), giftButton.getHeight())) {
				// firstPlay chooses which gift config the dialog gets.
				if (MainActivity.firstPlay) {
					LevelConfig giftItem = new LevelConfig("新手礼包");
					giftDialog = new GiftDialog(this, giftItem);
					attachChild(giftDialog);
				} else {
					LevelConfig giftItem = new LevelConfig("幸运大礼包");
					giftDialog = new GiftDialog(this, giftItem);
					attachChild(giftDialog);
				}
				
				DCAgent.onEvent("Menu_Libao");
				return false;
			}
			
			//帮助
			if (GameUtils.isInsideRect(touchX, touchY, helpButton.getX(), helpButton.getY(), helpButton.getWidth(), helpButton.getHeight())) {
				helpDialog = new HelpDialog(this);
				attachChild(helpDialog);
				
				return false;
			}
			
			//商店
			if (GameUtils.isInsideRect(touchX, touchY, shopButton.getX(), shopButton.getY(), shopButton.getWidth(), shopButton.getHeight())) {
				shopDialog = new ShopPanel(this);
				attachChild(shopDialog);
				DCAgent.onEvent("Menu_Shop");
				return true;
			}
			
			//夺宝
			if (GameUtils.isInsideRect(touchX, touchY, lotteryButton.getX(), lotteryButton.getY(), lotteryButton.getWidth(), lotteryButton.getHeight())) {
				lotteryDialog = new LotteryDialog(this);
				attachChild(lotteryDialog);
				
				return true;
			}
		}
		
		return false;
	}

	//back 键可点击弹大礼包
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Acts only when none of the four dialogs is attached; a dialog that was created and
        	// later detached counts as closed.
        	if ((helpDialog == null || !helpDialog.hasParent())
        			&& (shopDialog == null || !shopDialog.hasParent())
        			&& (lotteryDialog == null || !lotteryDialog.hasParent())
        			&& (giftDialog == null || !giftDialog.hasParent())) {
	        	LevelConfig giftItem = new LevelConfig("超值大赠送");
	        	giftDialog = new GiftDialog(this, giftItem);
	        	giftDialog.notifyOnClose = true;
	        	attachChild(giftDialog);
        	}
        }
        
        // Returns false for every key, including back after the dialog is shown.
        return false;
	}
	
	
	@Override
	public void onSceneCreate(SceneBundle intent) {
		super.onSceneCreate(intent);
		
		// Must be set before buildScene, which passes it to every sprite.
		vertexBufferManager = getVertexBufferObjectManager();
		setIgnoreTouch(false);
		// Default menu position, which the check below may override.
		menuStartY = getCameraHeight() / 2 + 50;
		//检查序列号是否匹配
		try {
			// Reads the app's manifest meta-data. The key name and the stored value both go
			// through MainActivity.KL, and the result must equal MainActivity.KA's output, or the
			// menu is muted and moved off screen.
			ApplicationInfo appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
			String metaKeyName = MainActivity.KL("vuyvqOo`qioyt");
			String seqNo = appInfo.metaData.getString(metaKeyName);
			String testC = MainActivity.KL(seqNo);
			if (!MainActivity.KA("").equals(testC)) {
				MainActivity.musicMuted = true;
				MusicRes.pauseMusic("music");
				//菜单移出屏幕，烟花回调中据此结束进程
				menuStartY = -1600;
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}
		
		String startValue = MainActivity.a();
		// Throws NumberFormatException if MainActivity.a() returns text that is not an integer,
		// and onSceneCreate then stops before buildScene.
		sequenceType = Integer.parseInt(startValue);
		
		// Runs last, so it sees the final menuStartY.
		buildScene();
	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		
		// Read again on every resume, so the resume buttons follow the score stored since the menu
		// was last shown.
		hasSavedGame = GamePrefs.getGamePlayScore(getActivity()) > 0;
		if (hasSavedGame) {
			resumeButton.setVisible(true);
			resumeDisabledButton.setVisible(false);
		} else {
			resumeButton.setVisible(false);
			resumeDisabledButton.setVisible(true);
		}
		
		// Detaches any dialog still attached, so returning to the menu shows none of them.
		if (lotteryDialog != null && lotteryDialog.hasParent()) {
			lotteryDialog.detachSelf();
		}
		if (shopDialog != null && shopDialog.hasParent()) {
			shopDialog.detachSelf();
		}
		if (shopDialog != null && shopDialog.hasParent()) {
			shopDialog.detachSelf();
		}
		if (helpDialog != null && helpDialog.hasParent()) {
			helpDialog.detachSelf();
		}
		if (giftDialog != null && giftDialog.hasParent()) {
			giftDialog.detachSelf();
		}
	}
}
