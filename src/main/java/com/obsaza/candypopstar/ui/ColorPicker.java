/*
 * Shows a full-screen colour chooser over a GameScene and writes the chosen colour into one board
 * cell. A 70% black backdrop is laid out first, then five pulsing colour sprites and a still back
 * sprite in two rows of three. When a touch is released on a colour, the handler hides the scene's
 * dialogs, resets scene.activePower to 0 and calls scene.board.createTile with the stored row and
 * column. The colour index is 0 red, 1 orange, 2 purple, 3 green and 4 blue. Back does the same
 * except that it leaves the tile alone.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.color.Color;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.scene.GameScene;
import com.obsaza.candypopstar.scene.MenuScene;

public class ColorPicker extends EntityGroup {
	public GameScene scene;

	public Sprite redSprite;
	public Sprite orangeSprite;
	public Sprite purpleSprite;
	public Sprite greenSprite;
	public Sprite blueSprite;
	public Sprite backSprite;

	VertexBufferObjectManager bufferManager;
	
	/**
	 * Horizontal space between sprites in a row; rowGap is the vertical space between the two
	 * rows.
	 */
	private float gap = 30;
	private float rowGap = 40;
	/**
	 * Each choice sprite is one and a half board tiles wide and high.
	 */
	private float spriteSize = MenuScene.tileSize * 1.5f;
	private float touchX;
	private float touchY;
	private boolean busy = false;
	private int row;
	private int column;
	private int color;
	
	/**
	 * Row and column pick the board cell that a chosen colour is written to; the cell's current
	 * colour is stored but not read in this class.
	 */
	public ColorPicker(final GameScene scene, final int row, final int column, final int color) {
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		this.scene = scene;
		this.row=row;
		this.column=column;
		this.color=color;
		this.setIgnoreTouch(false);
		bufferManager = scene.getVertexBufferObjectManager();

		// The backdrop is attached before the sprites, so it lies beneath them and dims the whole
		// camera area.
		final Rectangle shadowRect  = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), bufferManager);
		shadowRect.setVisible(true);
		shadowRect.setColor(Color.BLACK);
		shadowRect.setAlpha(0.7f);
		this.attachChild(shadowRect);

		// A row is three sprites and two gaps, so starting 1.5 sprites plus one gap left of centre
		// centres it: with camera width 480 and spriteSize 90, posX = 240 - 135 - 30 = 75 and the
		// row ends at 405.
		float posX=scene.getCameraWidth()/2-spriteSize*1.5f-gap;
		float posY=scene.getCameraHeight()/2 - spriteSize - rowGap;
		
		redSprite = new AnimatedSprite(posX, posY, spriteSize, spriteSize, "red", bufferManager);
		// Each next sprite starts one gap past the right edge of the one before; the second row
		// starts under red, rowGap below its bottom edge.
		orangeSprite = new AnimatedSprite(redSprite.getX()+redSprite.getWidth()+gap, redSprite.getY(), spriteSize, spriteSize, "orange", bufferManager);
		purpleSprite = new AnimatedSprite(orangeSprite.getX()+orangeSprite.getWidth()+gap, redSprite.getY(), spriteSize, spriteSize, "purple", bufferManager);
		greenSprite = new AnimatedSprite(redSprite.getX(), redSprite.getY()+redSprite.getHeight()+rowGap, spriteSize, spriteSize, "green", bufferManager);
		blueSprite = new AnimatedSprite(greenSprite.getX()+greenSprite.getWidth()+gap, redSprite.getY()+redSprite.getHeight()+rowGap, spriteSize, spriteSize, "blue", bufferManager);
		backSprite = new AnimatedSprite(blueSprite.getX()+blueSprite.getWidth()+gap, redSprite.getY()+redSprite.getHeight()+rowGap, spriteSize, spriteSize, "back", bufferManager);
		// The back sprite is not pulsed, so only the colour choices animate.
		pulse(redSprite);
		pulse(orangeSprite);
		pulse(purpleSprite);
		pulse(greenSprite);
		pulse(blueSprite);
		
		this.attachChild(redSprite);
		this.attachChild(orangeSprite);
		this.attachChild(purpleSprite);
		this.attachChild(greenSprite);
		this.attachChild(blueSprite);
		this.attachChild(backSprite);
	}

	// endlessly scales the sprite up and down
	private void pulse(Sprite sprite) {
		// One cycle grows from 1.0 to 1.1 scale in 0.4 s and shrinks back in 0.4 s, for 0.8 s in
		// all.
		ScaleModifier grow = new ScaleModifier(0.4f, 1.0f, 1.1f);
		ScaleModifier shrink = new ScaleModifier(0.4f, 1.1f, 1.0f);
		SequenceEntityModifier sequence = new SequenceEntityModifier(grow, shrink);
		LoopEntityModifier loopEntityModifier = new LoopEntityModifier(sequence);
		loopEntityModifier.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(loopEntityModifier);	
	}

	
	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {

		// Only the release of a touch acts, so down and move events fall straight through to the
		// final return.
		if (event.isActionUp()) {
			touchX = event.getX();
			touchY = event.getY();
			// 选择红色
			if (GameUtils.isInsideRect(touchX, touchY, redSprite.getX(), redSprite
					.getY(), redSprite.getWidth(), redSprite.getHeight())) {
				// Every colour branch hides the dialogs and clears the active power before
				// creating the tile, so the picker is gone before the board changes.
				scene.hideDialogs();
				scene.activePower = 0;
				scene.board.createTile(row,column,0);
			} else if (GameUtils.isInsideRect(touchX, touchY, orangeSprite
					.getX(), orangeSprite.getY(), orangeSprite.getWidth(),
					orangeSprite.getHeight())) {
				scene.hideDialogs();
				scene.activePower = 0;
				scene.board.createTile(row,column,1);
			} else if (GameUtils.isInsideRect(touchX, touchY, purpleSprite
					.getX(), purpleSprite.getY(), purpleSprite.getWidth(),
					purpleSprite.getHeight())) {
				scene.hideDialogs();
				scene.activePower = 0;
				scene.board.createTile(row,column,2);
			} else if (GameUtils.isInsideRect(touchX, touchY, greenSprite
					.getX(), greenSprite.getY(), greenSprite.getWidth(),
					greenSprite.getHeight())) {
				scene.hideDialogs();
				scene.activePower = 0;
				scene.board.createTile(row,column,3);
			} else if (GameUtils.isInsideRect(touchX, touchY, blueSprite
					.getX(), blueSprite.getY(), blueSprite.getWidth(),
					blueSprite.getHeight())) {
				scene.hideDialogs();
				scene.activePower = 0;
				scene.board.createTile(row,column,4);
			} 			
			// 点击取消
			else if (GameUtils.isInsideRect(touchX, touchY, backSprite
					.getX(), backSprite.getY(), backSprite.getWidth(), backSprite
					.getHeight())) {
				// Cancelling closes the picker and clears the power without touching the board.
				scene.hideDialogs();
				scene.activePower = 0;
			}
			
		}
		// True is returned for every event, even outside the sprites.
		return true;
	}

}
