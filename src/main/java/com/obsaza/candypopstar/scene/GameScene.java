/*
 * Runs one play screen: it lays out the high score, level, target, score and star labels with the
 * four power-up buttons and the shop button, owns the GameBoard, and turns taps into power-up and
 * shop actions. onSceneCreate reads PLAY_TYPE, builds the layout, registers GameUpdateHandler and,
 * when PLAY_TYPE is above 0, restores level, target and score from GamePrefs, and onScenePause
 * writes them back together with the board. Power-ups spend the static MainActivity.starNum, which
 * is saved and reported after each deduction, while activePower records which power-up is armed.
 * Level results are worked out by LevelAdvanceTask on a separate thread.
 */
package com.obsaza.candypopstar.scene;

import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.IEntity;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.modifier.IModifier;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.level.LevelConfig;
import com.obsaza.candypopstar.ui.ColorPicker;
import com.obsaza.candypopstar.ui.Firework;
import com.obsaza.candypopstar.ui.GameBoard;
import com.obsaza.candypopstar.ui.GiftDialog;
import com.obsaza.candypopstar.ui.LevelLabel;
import com.obsaza.candypopstar.ui.ResumeDialog;
import com.obsaza.candypopstar.ui.ShopPanel;
import com.obsaza.candypopstar.ui.Star;

import java.util.Random;

/**
 * The star count (MainActivity.starNum) is shown in starText, spent and saved with setStarNum.
 * inputState 1 means power-up taps are handled.
 */
public class GameScene extends Scene {
	public int inputState;
	private float touchDownX;
	private float touchDownY;
	private boolean touching = false;
	public GameBoard board;
	/**
	 * Defaults for a new game; onSceneCreate resets the target to 1000 and loads all three from
	 * GamePrefs when playType is above 0.
	 */
	public int level = 1;
	public int score = 0;
	public int targetScore = 1000;
	/**
	 * Set from the PLAY_TYPE extra; newBoard clears it to 0 after showing the power-up greeting
	 * once.
	 */
	public int playType = 0;

	/**
	 * 布局边距
	 */
	private float margin = 20;
	private float topMargin = 20;

	private VertexBufferObjectManager bufferManager;

	public Sprite rainbowButton;
	public Sprite paintButton;
	public Sprite bombButton;
	public Sprite rainButton;
	public Sprite shopButton;
	/**
	 * Values used in this scene: 0 none, 1 bomb armed, 2 paint armed, 4 rain in progress.
	 */
	public int activePower;// 当前选中的道具

	/**
	 * 最高分数及当前得分
	 */
	public Text highScoreText;
	Text levelText;
	Text targetText;
	public Text scoreText;
	public Text tipText;

	public Sprite stageClearSprite;

	public boolean levelActive;
	/**
	 * Filled with one sprite per Star.particleNames entry, so that array may hold at most five
	 * names; these sprites are not attached to the scene.
	 */
	public Sprite[] candySprites = new Sprite[5];

	Random random = new Random();

	ShopPanel shopPanel;
	GiftDialog giftDialog;
	public ResumeDialog resumeDialog;
	Rectangle overlayRect;
	public Text starText;
	/**
	 * The same item is handed to every GiftDialog opened when a power-up costs more stars than the
	 * player has.
	 */
	LevelConfig giftItem = new LevelConfig("幸运大礼包");
	/**
	 * Registered in onSceneCreate, after buildScene has created the labels and buttons.
	 */
	public IUpdateHandler updateHandler = new GameUpdateHandler(this);

	ColorPicker colorPicker;
	/**
	 * Field initializers run top to bottom, so margin and topMargin already hold 20 when these
	 * positions are set.
	 */
	private float highScoreX = margin;
	private float highScoreY = topMargin;
	private float labelY;
	private float targetY;
	private float levelX = margin;
	private float scoreX = margin;
	/**
	 * Placeholder only; buildScene replaces it with a row 20 pixels below the level label.
	 */
	private float scoreY = 5;

	/**
	 * 场景初始化工作
	 */
	private void buildScene() {

		// Stretched to the camera size so the background fills the screen whatever its texture
		// size.
		final AnimatedSprite bg = new AnimatedSprite(0, 0, "bg_mainscene",
				bufferManager);
		bg.setWidth(getCameraWidth());
		bg.setHeight(getCameraHeight());
		attachChild(bg);

		// Initialize the candy sprites to be used as particles in the Firework
		// effects
		for (int i = 0; i < Star.particleNames.length; i++) {
			candySprites[i] = new AnimatedSprite(0, 0, 80, 80,
					Star.particleNames[i], bufferManager);
		}

		// 显示画面最高得分
		highScoreText = new Text(highScoreX, highScoreY,
				FontRes.getFont("font_high_score"), "历史最高分："
						+ MainActivity.bestScore, 3000, bufferManager);
		attachChild(highScoreText);

		// The level and target labels share a row 40 pixels below the bottom of the high-score
		// text.
		labelY = highScoreText.getY() + highScoreText.getHeight() + 40;

		// 显示当前解锁关卡
		this.levelText = new Text(levelX, labelY, FontRes.getFont("main_font"),
				"关卡：" + level, 3000, bufferManager);
		attachChild(levelText);

		targetY = labelY;

		// 显示当前通关目标
		targetText = new Text(0, targetY, FontRes.getFont("main_font"), "目标："
				+ targetScore, 3000, bufferManager);
		// The target label's left edge, not its centre, starts at the screen's horizontal
		// midpoint.
		targetText.setX(getCameraWidth() / 2.0f);
		attachChild(targetText);

		// 连消提示
		// 初始位置使其不可显示
		tipText = new Text(getCameraWidth() + 200, 0,
				FontRes.getFont("font_tip"), "", 3300,
				new TextOptions(HorizontalAlign.CENTER), bufferManager);
		attachChild(tipText);

		// The score label and all four power-up buttons share this row.
		scoreY = levelText.getHeight() + levelText.getY() + 20;

		scoreText = new Text(scoreX, scoreY, FontRes.getFont("score_font"), ""
				+ this.score, 3000, bufferManager);
		attachChild(scoreText);

		// 初始化道具
		// Rainbow
		rainbowButton = new AnimatedSprite(getCameraWidth() - 100, scoreY,
				MenuScene.tileSize, MenuScene.tileSize, "Props_Rainbow",
				bufferManager);

		// Paint
		paintButton = new AnimatedSprite(rainbowButton.getX()
				- rainbowButton.getWidth() - 20, scoreY, MenuScene.tileSize,
				MenuScene.tileSize, "Props_Paint", bufferManager);

		// Bomb
		bombButton = new AnimatedSprite(paintButton.getX()
				- rainbowButton.getWidth() - 20, scoreY, MenuScene.tileSize,
				MenuScene.tileSize, "Props_Bomb", bufferManager);

		// Rain
		rainButton = new AnimatedSprite(bombButton.getX()
				- rainbowButton.getWidth() - 20, scoreY, MenuScene.tileSize,
				MenuScene.tileSize, "Props_Rain", bufferManager);

		// 设置道具可触摸
		rainbowButton.setIgnoreTouch(false);
		paintButton.setIgnoreTouch(false);
		bombButton.setIgnoreTouch(false);
		rainButton.setIgnoreTouch(false);

		// The buttons run right to left: rainbow at camera width minus 100, then paint, bomb and
		// rain each one rainbow width plus 20 further left; with a 720-wide camera and 80-pixel
		// tiles their x values are 620, 520, 420 and 320.
		attachChild(this.rainbowButton);
		attachChild(this.paintButton);
		attachChild(this.bombButton);
		attachChild(this.rainButton);

		shopButton = new AnimatedSprite(getCameraWidth() - margin, topMargin
				+ 5, "shop", bufferManager);
		shopButton.setScale(1.5f);
		// x is recomputed from the scaled width, while the shop hit test in onAreaTouched uses the
		// unscaled size with its own padding.
		shopButton.setX(getCameraWidth() - shopButton.getWidthScaled() + 20);
		shopButton.setIgnoreTouch(false);
		attachChild(shopButton);

		// 显示当前星星数
		starText = new Text(shopButton.getX() + 80, shopButton.getY() + 18,
				FontRes.getFont("font_star_num"), MainActivity.starNum + "",
				3000, new TextOptions(HorizontalAlign.CENTER), bufferManager);
		starText.setCentrePositionX(shopButton.getX() + 105);
		attachChild(starText);
	}

	/**
	 * Spawns a firework of a random candy type at a random spot in the upper
	 * half of the screen
	 */
	final void spawnFirework() {
		// candyType is 0 to 4, one of the five candySprites.
		int candyType = random.nextInt(5);
		// With a 720-wide camera, nextInt(710) + 5 gives x from 5 to 714; the camera must be wider
		// than 10 and taller than 20, or nextInt gets a non-positive bound and throws.
		float x = random.nextInt((int) getCameraWidth() - 10) + 5;
		float y = random.nextInt((int) getCameraHeight() / 2 - 10) + 5;
		new Firework(x, y, this, candyType);
	}

	// //////////////////////////////////////////
	// 调用重新新建游戏面板
	// //////////////////////////////////////////
	public void newBoard() {
		// The old board is detached first, so it is off the scene before being reset and disposed.
		if (board != null) {
			this.detachChild(board);
			board.reset();
			board.dispose();
			board = null;
		}

		board = new GameBoard(this);
		this.attachChild(board);
		// Re-enables power-up taps for the new board.
		inputState = 1;

		// Only the first board after the scene is created with a positive PLAY_TYPE shows the
		// greeting and the pulsing buttons, since playType is cleared here.
		if (playType > 0) {
			playType = 0;
			showTip("欢迎使用道具", 0);
			this.pulseSprite(bombButton);
			this.pulseSprite(paintButton);
			this.pulseSprite(rainbowButton);
			this.pulseSprite(rainButton);
		}
	}

	// //////////////////////////////////////////
	// 连消效果
	// //////////////////////////////////////////
	public void showComboEffect(int comboCount) {
		AnimatedSprite comboEffect = null;

		// The tests run top down: 9 or more plays applause, 8 awesome, 7 good, 5 or 6 cool, and
		// below 5 nothing is shown; for example 6 fails the first three tests and plays combo_1.
		if (comboCount > 8) {
			GameUtils.playSound("applause");
			comboEffect = new AnimatedSprite(0, 0, "combo_fantastic",
					bufferManager);
		} else if (comboCount > 7) {
			GameUtils.playSound("combo_3");
			comboEffect = new AnimatedSprite(0, 0, "combo_awesome",
					bufferManager);
		} else if (comboCount > 6) {
			GameUtils.playSound("combo_2");
			comboEffect = new AnimatedSprite(0, 0, "combo_good", bufferManager);
		} else if (comboCount >= 5) {
			GameUtils.playSound("combo_1");
			comboEffect = new AnimatedSprite(0, 0, "combo_cool", bufferManager);
		}

		if (comboEffect != null) {
			// Centred on screen from half the sprite's unscaled size.
			comboEffect.setX(getCameraWidth() / 2.0f - comboEffect.getWidthHalf());
			comboEffect.setY(getCameraHeight() / 2.0f
					- comboEffect.getHeightHalf());

			// The effect pops from 0 to 2x in 0.2 s, holds 0.5 s, then shrinks back to 0 and is
			// detached.
			ScaleModifier sm1 = new ScaleModifier(0.2f, 0, 2.0f);
			DelayModifier delayModifier = new DelayModifier(0.5f);
			ScaleModifier sm2 = new ScaleModifier(0.2f, 2.0f, 0);
			SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
					new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier pModifier, Object pItem) {
						}

						@Override
						public void onModifierFinished(IModifier pModifier, Object pItem) {
							((IEntity) pItem).detachSelf();
						}
					}, sm1, delayModifier, sm2);
			// The finished sequence is dropped from the sprite once onModifierFinished has
			// detached it.
			sequenceModifier.setAutoUnregisterWhenFinished(true);
			comboEffect.registerEntityModifier(sequenceModifier);

			this.attachChild(comboEffect);
		}

	}

	// //////////////////////////////////////////////////
	// 显示颜色选择面板
	// ///////////////////////////////////////////
	public void showColorPicker(final int row, final int column, final int color) {
		// Any failure while building the picker is swallowed; colorPicker then keeps its previous
		// value.
		try {
			// Kept in a field so the back key and hideDialogs can remove it later.
			colorPicker = new ColorPicker(this, row, column, color);
			this.attachChild(colorPicker);
		} catch (Exception ex) {
		}
	}

	// ///////////////////////////////////////
	// 道具闪烁
	// //////////////////////////////////////
	public void pulseSprite(final Sprite sprite) {
		ScaleModifier sm1 = new ScaleModifier(0.4f, 1.0f, 1.2f);
		ScaleModifier sm2 = new ScaleModifier(0.4f, 1.2f, 1.0f);
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
				sm1, sm2);
		// No loop count is given, unlike the 3 in pulseTarget; the touch handlers stop a pulse by
		// clearing modifiers and resetting the scale to 1.
		LoopEntityModifier loopModifier = new LoopEntityModifier(
				sequenceModifier);
		loopModifier.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(loopModifier);
	}

	// ////////////////////////////////////////
	// 信息提示
	// ///////////////////////////////////////
	public void showTip(String tip, int level) {
		// Clearing first restarts the pop-in when a new tip arrives before the previous one
		// finished.
		tipText.clearEntityModifiers();
		tipText.setVisible(true);

		// The level parameter hides the level field; above 0 it builds combo text worth 5 × level²
		// points, so 4 gives "4连消80分", and tip is ignored.
		if (level > 0) {
			tipText.setText(level + "连消" + level * 5 * level + "分");
		} else {
			tipText.setText(tip);
		}

		tipText.setX(getCameraWidth() / 2 - tipText.getWidthHalf());
		// Example: a 720 by 1280 camera and a 50-pixel-high tip give y = 1280 − 720 − 50 − 20 − 50
		// = 440.
		tipText.setY(getCameraHeight() - getCameraWidth() - tipText.getHeight()
				- 20 - 50);

		// The modifier then grows it from 0 to full size over 0.5 s, with ModifierCleanupListener
		// given this scene.
		tipText.setScale(0.1f);

		ModifierCleanupListener listener = new ModifierCleanupListener(this);
		ScaleModifier sm = new ScaleModifier(0.5f, 0, 1, listener);
		sm.setAutoUnregisterWhenFinished(true);
		tipText.registerEntityModifier(sm);
	}

	// //////////////////////////////////////////////////////
	// 在后台线程中处理关卡结果
	// //////////////////////////////////////////////////////
	public void advanceLevel(boolean bonus) {
		(new Thread(new LevelAdvanceTask(this, bonus))).start();
	}

	// ///////////////////////////////////////////////////////////////
	// 开始新的关卡
	// ///////////////////////////////////////////////////////////////
	public void restartLevel() {
		// Set only by showStageClear; detaching it here removes the previous level's banner.
		if (stageClearSprite != null) {
			this.detachChild(stageClearSprite);
			stageClearSprite.reset();
		}

		levelActive = false;
		tipText.setVisible(false);

		// Built only for what its constructor does with this scene; the reference is not kept.
		@SuppressWarnings("unused")
		final LevelLabel levelLabel = new LevelLabel(this, level, targetScore);
		pulseTarget();
	}

	public void pulseTarget() {
		ScaleModifier sm1 = new ScaleModifier(0.4f, 1, 1.2f);
		ScaleModifier sm2 = new ScaleModifier(0.4f, 1.2f, 1);
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
				sm1, sm2);
		// Three pulses of 0.4 s up and 0.4 s down, 2.4 s in all, after which the modifier
		// unregisters.
		LoopEntityModifier loopModifier = new LoopEntityModifier(
				sequenceModifier, 3);
		loopModifier.setAutoUnregisterWhenFinished(true);
		targetText.registerEntityModifier(loopModifier);
	}

	public void showStageClear() {
		stageClearSprite = new AnimatedSprite(getCameraWidth() / 2,
				getCameraHeight() / 2, "stage_clear", bufferManager);
		stageClearSprite.setX(getCameraWidth() / 2
				- stageClearSprite.getWidthHalf());
		stageClearSprite.setY(getCameraHeight() / 2
				- stageClearSprite.getHeightHalf());

		// The first phase repeats three times, scaling from 1 to 6.5 while fading in over 0.5 s.
		ScaleModifier sm1 = new ScaleModifier(0.5f, 1, 6.5f);
		AlphaModifier am1 = new AlphaModifier(0.5f, 0, 1);

		ParallelEntityModifier pm1 = new ParallelEntityModifier(sm1, am1);

		SequenceEntityModifier seq1 = new SequenceEntityModifier(pm1);
		LoopEntityModifier lm1 = new LoopEntityModifier(seq1, 3);

		ScaleModifier sm2 = new ScaleModifier(0.5f, 2.0f, 1.2f);

		// It then shrinks from 2.0 to 1.2 and moves to margin + 10, just below the score text, so
		// the whole sequence takes 2.5 s; the sprite stays attached until restartLevel or
		// onSceneCreate detaches it.
		MoveModifier mm = new MoveModifier(0.5f, stageClearSprite.getX(),
				margin + 10, stageClearSprite.getY(), scoreText.getY()
						+ scoreText.getHeight() + topMargin);

		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
				lm1, sm2, mm);

		sequenceModifier.setAutoUnregisterWhenFinished(true);
		stageClearSprite.registerEntityModifier(sequenceModifier);

		attachChild(stageClearSprite);
		GameUtils.playSound("go");
	}

	public void hideDialogs() {
		if (colorPicker != null) {
			detachChild(colorPicker);
			colorPicker.setVisible(false);
		}

		if (overlayRect != null) {
			detachChild(overlayRect);
			overlayRect.setVisible(false);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// A press only records that it happened and where; every action runs on release.
		if (pSceneTouchEvent.isActionDown()) {
			// the user has pressed the screen
			touching = true;
			touchDownX = pSceneTouchEvent.getX();
			touchDownY = pSceneTouchEvent.getY();
		}

		else if (pSceneTouchEvent.isActionUp()) {

			// Refreshes the star label only when its text no longer matches MainActivity.starNum.
			if (starText != null) {
				if (!starText.getText().toString()
						.equals(MainActivity.starNum + "")) {
					// 显示当前星星数
					starText.setText(MainActivity.starNum + "");
				}
			}
			// The release point overwrites the press point, so every hit test below uses where the
			// finger lifted.
			touchDownX = pSceneTouchEvent.getX();
			touchDownY = pSceneTouchEvent.getY();
			// the user has released the screen

			if (touching) {
				// the user has pressed and released the screen
				touching = false;

				// Power-up buttons are tested only while inputState is 1; the shop test below runs
				// either way.
				if (inputState == 1) {
					// Bomb

					if (GameUtils.isInsideRect(touchDownX, touchDownY,
							bombButton.getX(), bombButton.getY(),
							bombButton.getWidth(), bombButton.getHeight())) {

						// Arming the bomb needs at least 10 stars; with fewer, the gift dialog
						// opens and activePower is left as it was, and no stars are taken in this
						// branch.
						if (MainActivity.starNum < 10) {
							giftDialog = new GiftDialog(this, giftItem);
							this.attachChild(giftDialog);
							return true;
						} else {
							// A second tap disarms: 1 becomes 0, and any other value becomes 1.
							if (activePower == 1)
								activePower = 0;
							else
								activePower = 1;
						}

						// Arming one power-up stops the pulse and restores the scale of every
						// other button.
						if (activePower == 1) {
							this.pulseSprite(bombButton);
							showTip("炸掉相邻糖果", 0);
							activePower = 1;
							rainbowButton.setScale(1.0f);
							paintButton.setScale(1.0f);
							rainbowButton.clearEntityModifiers();
							paintButton.clearEntityModifiers();

							rainButton.setScale(1.0f);
							rainButton.clearEntityModifiers();

						} else {
							activePower = 0;
							bombButton.clearEntityModifiers();
							bombButton.setScale(1.0f);
						}

						return true;
					}

					else if (GameUtils.isInsideRect(touchDownX, touchDownY,
							paintButton.getX(), paintButton.getY(),
							paintButton.getWidth(), paintButton.getHeight())) {

						// Same toggle as the bomb, using value 2 and a 5-star minimum.
						if (MainActivity.starNum < 5) {
							giftDialog = new GiftDialog(this, giftItem);
							this.attachChild(giftDialog);
							return true;
						} else {

							if (activePower == 2)
								activePower = 0;
							else
								activePower = 2;
						}

						if (activePower == 2) {
							this.pulseSprite(paintButton);
							showTip("改变指定糖果颜色", 0);
							activePower = 2;

							rainbowButton.setScale(1.0f);
							bombButton.setScale(1.0f);
							rainbowButton.clearEntityModifiers();
							bombButton.clearEntityModifiers();

							rainButton.setScale(1.0f);
							rainButton.clearEntityModifiers();

						} else {

							activePower = 0;
							paintButton.clearEntityModifiers();
							paintButton.setScale(1.0f);
						}

						return true;
					}

					else if (GameUtils.isInsideRect(touchDownX, touchDownY,
							rainbowButton.getX(), rainbowButton.getY(),
							rainbowButton.getWidth(), rainbowButton.getHeight())) {
						// The visual reset, which also disarms a bomb or paint, runs even when too
						// few stars leave the reshuffle undone.
						showTip("重新排序糖果", 0);
						paintButton.setScale(1.0f);
						bombButton.setScale(1.0f);
						rainbowButton.setScale(1.0f);
						paintButton.clearEntityModifiers();
						bombButton.clearEntityModifiers();
						rainbowButton.clearEntityModifiers();
						rainButton.setScale(1.0f);
						rainButton.clearEntityModifiers();
						// 4 stays until the rain has fallen.
						if (activePower != 4)
							activePower = 0;

						// The reshuffle costs 10 stars: 25 becomes 15, which is saved, reported to
						// DCCoin and shown before the board is refilled.
						if (MainActivity.starNum >= 10) {
							// 扣去星星
							MainActivity.starNum = MainActivity.starNum - 10;
							GamePrefs.setStarNum(getActivity(),
									MainActivity.starNum);
							// 消耗星星统计
							DCCoin.setCoinNum(MainActivity.starNum, "糖果");
							// 显示当前星星数
							starText.setText(MainActivity.starNum + "");

							board.refillRandom();
						} else {
							giftDialog = new GiftDialog(this, giftItem);
							this.attachChild(giftDialog);
						}

						// 重排序道具
						DCAgent.onEvent("Do_Reset");
						return true;
					}

					else if (GameUtils.isInsideRect(touchDownX, touchDownY,
							rainButton.getX(), rainButton.getY(),
							rainButton.getWidth(), rainButton.getHeight())) {
						// Unlike the other power-up branches this one does not return, so control
						// goes on to the shop hit test and, unless that matches, returns false.
						paintButton.setScale(1.0f);
						bombButton.setScale(1.0f);
						rainbowButton.setScale(1.0f);
						paintButton.clearEntityModifiers();
						bombButton.clearEntityModifiers();
						rainbowButton.clearEntityModifiers();
						rainButton.setScale(1.0f);
						rainButton.clearEntityModifiers();
						// A rain already running keeps activePower at 4; any other power-up is
						// disarmed.
						if (activePower != 4)
							activePower = 0;

						// true when at least one cell is empty
						boolean hasEmptyCell = false;

						// Scans a fixed 10 by 10 range of board.tiles, so the board must be at
						// least that size.
						for (int x = 0; x < 10; x++) {
							for (int y = 0; y < 10; y++) {
								if (board.tiles[x][y].color == 0) {
									hasEmptyCell = true;
								}
							}
						}

						// 花费10星星
						if (MainActivity.starNum >= 10) {
							// Rain spends 10 stars only when some cell is empty; a full board
							// shows a tip and costs nothing.
							if (hasEmptyCell) {
								if (activePower != 4)
									activePower = 4;
								// 扣去星星
								MainActivity.starNum = MainActivity.starNum - 10;
								GamePrefs.setStarNum(getActivity(),
										MainActivity.starNum);
								// 消耗星星统计
								DCCoin.setCoinNum(MainActivity.starNum,
										"糖果");

								// 显示当前星星数
								starText.setText(MainActivity.starNum + "");

								board.refillWithDrop();

								showTip("糖果流星雨", 0);
							} else {
								showTip("糖果已经满了", 0);
							}
						} else {
							giftDialog = new GiftDialog(this, giftItem);
							this.attachChild(giftDialog);
						}

						// 流星雨道具
						DCAgent.onEvent("Do_Rain");
					}
				}

				// 商店
				if (GameUtils.isInsideRect(touchDownX, touchDownY,
						shopButton.getX() - 50, shopButton.getY() - 20,
						shopButton.getWidth() + 100,
						shopButton.getHeight() + 80)) {
					// The shop hit area pads the button's unscaled bounds by 50 pixels left and
					// right, 20 above and 60 below.
					shopPanel = new ShopPanel(this);
					shopPanel.setIgnoreTouch(false);
					this.attachChild(shopPanel);
					return true;
				}
				// A release that misses every control returns false.
				return false;
			}
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean wasConsumed = false;

		// handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back closes an open colour picker first; otherwise it ends the scene only when no
			// gift, shop or resume dialog is attached.
			if (colorPicker != null && colorPicker.hasParent()) {
				colorPicker.detachSelf();
			} else {
				if ((giftDialog == null || !giftDialog.hasParent())
						&& (shopPanel == null || !shopPanel.hasParent())
						&& (resumeDialog == null || !resumeDialog.hasParent())) {
					// 结束游戏
					this.finish();

				}
			}

			// The key counts as consumed even when nothing was closed.
			wasConsumed = true;
		}

		return wasConsumed;
	}

	@Override
	public void onSceneCreate(SceneBundle pBundle) {
		super.onSceneCreate(pBundle);

		// With no PLAY_TYPE extra the value is 0, a new game.
		playType = pBundle.getIntExtra("PLAY_TYPE", 0);
		// Must be set before buildScene, which passes it to every sprite and text it creates.
		bufferManager = getVertexBufferObjectManager();
		// 初始化场景
		buildScene();
		// 注册更新方法
		this.registerUpdateHandler(updateHandler);
		// 接收触摸
		this.setIgnoreTouch(false);

		// 默认
		targetScore = 1000;

		// Saved values replace the defaults; a store that was never written gives level 1, target
		// 1000 and score 0.
		if (playType > 0) {
			// 读取保存的进度
			level = GamePrefs.getGameLevel(getActivity());
			targetScore = GamePrefs.getGameTaskScore(getActivity());
			score = GamePrefs.getGamePlayScore(getActivity());
		}

		// 设置刷新
		levelText.setText("关卡：" + level);
		targetText.setText("目标：" + targetScore);
		scoreText.setText(score + "");

		// Repeats restartLevel's reset steps here without calling it.
		if (stageClearSprite != null) {
			this.detachChild(stageClearSprite);
			stageClearSprite.reset();
		}

		levelActive = false;

		@SuppressWarnings("unused")
		LevelLabel levelLabel = new LevelLabel(this, level, targetScore);
		pulseTarget();

		GameUtils.playSound("readygo");
	}

	@Override
	public void onSceneDestroy() {
		super.onSceneDestroy();
		// 结束游戏
		finish();
	}

	@Override
	public void onScenePause() {
		super.onScenePause();

		// 这里需要保存数据
		// 保存面板
		if (board != null && board.tiles != null)
			GamePrefs.saveGrid(getActivity(), board.tiles);

		// 保存关卡
		GamePrefs.setGameLevel(getActivity(), level);
		// Level, target and score are the values onSceneCreate reads back when PLAY_TYPE is above
		// 0; the grid above is skipped while no board exists.
		GamePrefs.setGameTaskScore(getActivity(), targetScore);
		GamePrefs.setGamePlayScore(getActivity(), score);
		GamePrefs.setBestScore(getActivity(), MainActivity.bestScore);
	}
}
