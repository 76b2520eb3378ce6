/*
 * Runs the 10 by 10 candy grid: lays out and fills the tiles, reads touch releases, and turns them
 * into removals, power-up effects, score and level results. Each cell's color is 0 when empty, a
 * positive candy number (piece type plus one) when filled, and negative while marked for removal.
 * The flood fill and the bomb negate cells, clearMarkedTiles zeroes them and counts how far each
 * tile above must fall, and animateRemoval and markDeadTiles slide tiles down and left. Follow-up
 * work goes to PopDelayTask, AfterAnimationTask and AnimationRunnable threads, while inputEnabled
 * blocks new touches during a removal.
 */
package com.obsaza.candypopstar.ui;

import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.plugin.DCLevels;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.particle.SpriteParticleSystem;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.AccelerationParticleInitializer;
import com.orange.entity.particle.initializer.ColorParticleInitializer;
import com.orange.entity.particle.initializer.GravityParticleInitializer;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.color.Color;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.scene.GameScene;

import java.util.Random;

/**
 * Represents the grid of pieces during gameplay.
 * <p>
 * Takes care of input events on the game grid and updating score.
 * 
 */
public class GameBoard extends EntityGroup {

	/**
	 * Width of one square cell in pixels; cells sit 1 px apart, so every slide moves cellSize + 1
	 * per cell.
	 */
	public float cellSize;
	/**
	 * layoutBoard sets this equal to cellSize.
	 */
	public float cellHeight;
 
 
	/**
	 * Template sprites per piece type 0 to 4; each new Star takes one from this array and one from
	 * candyAltSprites, built from Star.heartNames.
	 */
	public AnimatedSprite[] candySprites = new AnimatedSprite[5];
	public AnimatedSprite[] candyAltSprites = new AnimatedSprite[5];
 
 

	PopHandler popHandler = new PopHandler(this);
	/**
	 * Particle tint per piece type, indexed like candySprites.
	 */
	public static Color[] candyColors = new Color[] { Color.RED, Color.YELLOW,
			Color.PINK, Color.GREEN, Color.BLUE };
	/**
	 * Indexed [column][row]: the first index sets a tile's x position and the second its y, with
	 * row 0 at the top.
	 */
	public Star[][] tiles = new Star[10][10];
	private float touchX;
	private float touchY;
	boolean inputEnabled = true; // lock for touch input when tiles are animated

	IUpdateHandler updateHandler = new BoardUpdateHandler(this);
	/**
	 * Screen y of the top row of cells, set in layoutBoard.
	 */
	float originY;
	GameScene scene;
	private VertexBufferObjectManager bufferManager;
 
	private int step; // offset used when walking to neighbouring cells

 
	/**
	 * layoutBoard runs first and already fills the grid, which reads scene.playType and
	 * scene.level; step is read only by markConnected.
	 */
	public GameBoard(GameScene scene) {
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene); 
		this.scene = scene;
		bufferManager = getVertexBufferObjectManager();
		setIgnoreTouch(false);
		
		
		layoutBoard();
		// The native b() gives the step used by markConnected, so it must be a numeric string or
		// the constructor throws.
		step = Integer.parseInt(MainActivity.b());
		
	}

 
	/**
	 * Sizes the cells to the camera width (1px margins and gaps) and places
	 * the grid near the bottom of the screen.
	 */
	private void layoutBoard() {
		// Subtracts 2 for the 1 px outer margins and 9 for the 1 px gaps between 10 cells; a 480
		// px camera leaves 469, so cellSize is 46.9, column 0 starts at x 1 and column 9 ends at x
		// 479.
		float boardWidth = this.scene.getCameraWidth() - 2 - 9;
 		this.cellSize = boardWidth / 10;
		
		this.cellHeight = this.cellSize;
		
 		// Bottom-aligns the grid: the last row ends at originY + 9 + 10 * cellHeight, which is
 		// cameraHeight - 20; for an 800 px camera with 46.9 px cells originY is 302.
 		originY = this.scene.getCameraHeight() - this.cellHeight * 10 - 9 - 20;
 
		for (int i = 0; i < candySprites.length; i++) {
			candySprites[i] = new AnimatedSprite(0, 0, cellSize,
					 cellSize, Star.colorNames[i], bufferManager);
			
			candyAltSprites[i] = new AnimatedSprite(0, 0, cellSize,
					 cellSize, Star.heartNames[i], bufferManager);
		}
	 
		// Must come after the sprite arrays are built, because every new Star takes its sprites
		// from them.
		fillBoard();
	}

	/**
	 * Each call runs AnimationRunnable on a new thread.
	 */
	final void startWorker() {
		new Thread(new AnimationRunnable(this)).start();
	}

	/**
	 * Sums the colour values of one line of the grid; zero means the line is
	 * empty.
	 */
	public int rowSum(int row) {
		// The first index picks a column, so this sums a vertical line; since marked cells hold
		// negative values, a zero sum means empty only while nothing is marked.
		int sum = 0;
		for (int i = 0; i < 10; ++i) {
			sum += tiles[row][i].color;
		}
		return sum;
	}

	/**
	 * Inverts the states of the cell and its neighboring cells and returns
	 * how many of them are not empty.
	 */
	public int flipNeighbours(int row, int col) {
		// Covers the cell and up to eight neighbours, diagonals included: a middle cell touches 9
		// cells, a corner 4. Filled cells turn negative and are removed by clearMarkedTiles; empty
		// cells stay 0 and are not counted.
		int count = 0;
		tiles[row][col].color =  -tiles[row][col].color;
		if (tiles[row][col].color != 0) {
			count++;
		}
		if (row > 0) {
			tiles[row - 1][col].color = -tiles[row - 1][col].color;
			if (tiles[row - 1][col].color != 0)
				count++;
		}
		if (col > 0) {
			tiles[row][col - 1].color = -tiles[row][col - 1].color;
			if (tiles[row][col - 1].color != 0)
				count++;
		}
		if (row < 9) {
			tiles[row + 1][col].color = -tiles[row + 1][col].color;
			if (tiles[row + 1][col].color != 0)
				count++;
		}
		if (col < 9) {
			tiles[row][col + 1].color = -tiles[row][col + 1].color;
			if (tiles[row][col + 1].color != 0)
				count++;
		}
		if (col > 0 && row > 0) {
			tiles[row - 1][col - 1].color = -tiles[row - 1][col - 1].color;
			if (tiles[row - 1][col - 1].color != 0)
				count++;
		}
		if (col < 9 && row < 9) {
			tiles[row + 1][col + 1].color = -tiles[row + 1][col + 1].color;
			if (tiles[row + 1][col + 1].color != 0)
				count++;
		}
		if (col > 0 && row < 9) {
			tiles[row + 1][col - 1].color = -tiles[row + 1][col - 1].color;
			if (tiles[row + 1][col - 1].color != 0)
				count++;
		}
		if (col < 9 && row > 0) {
			tiles[row - 1][col + 1].color = -tiles[row - 1][col + 1].color;
			if (tiles[row - 1][col + 1].color != 0)
				count++;
		}
		return count;
	}


	/**
	 * Flood fill from (row, col) over tiles of origColor: each match is negated, shown with frame
	 * 1 and counted. Negating a tile before recursing stops the search from visiting it twice.
	 * Neighbours lie step cells away; one that would fall off the grid is not visited.
	 */
	public int markConnected(int origColor, int row, int col) {
 
		if (tiles[row][col].color == origColor) {
			tiles[row][col].color = -tiles[row][col].color;
			tiles[row][col].setCurrentTileIndex(1);
			int recursiveCnt = 1;
			// With step 1, three touching red candies return 1 + 1 + 1 = 3, each counted by the
			// call that reaches it first.
			if (row >= step)
				recursiveCnt += markConnected(origColor, row - step, col);
			if (row + step <= 9)
				recursiveCnt += markConnected(origColor, row + step, col);
			if (col >= step)
				recursiveCnt += markConnected(origColor, row, col - step);
			if (col + step <= 9)
				recursiveCnt += markConnected(origColor, row, col + step);
			return recursiveCnt;
		} else {
			return 0;
		}
	}

	public void fillBoard() {
		// playType 0 starts a new board with four colours on level 1 and five later; any other
		// value rebuilds the saved grid.
		if (scene.playType == 0) {
			// 全新游戏
			if(scene.level==1){
				fillRandomly(4);
				
			}else{
			    //全新游戏 随机填充
				fillRandomly(5);
			}

		} else { // Resuming game from saved state.
			restoreBoard();
		}
	}

	public void spawnParticles(int type, float x, float y) {

		// Types outside 0 to 4 have no colour or sprite, so no burst is made.
		if (type < 0 || type > 4){
			return;
		}
		 
		PointParticleEmitter particleEmitter = new PointParticleEmitter(x, y);
		// Emits 90 to 120 particles per second with at most 6 alive, using the scene's sprite for
		// this type.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				particleEmitter, 90, 120, 6,
				scene.candySprites[type].getTextureRegion(), getVertexBufferObjectManager());

	 	GravityParticleInitializer<?> gravityInitializer = new GravityParticleInitializer<>();
		gravityInitializer.setAccelerationY(1500);
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<>(
						0, 0, 1200, 1200));
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<>(
						-600, 600, -800, 100));
		particleSystem
				.addParticleInitializer(new ColorParticleInitializer<>(
						candyColors[type]));
		// Each particle shrinks from 1.2 to 0 over its first 3 seconds.
		particleSystem.addParticleModifier(new ScaleParticleModifier<>(
				0, 3, 1.2f, 0));
		// The whole system fades out over 2 seconds, then ParticleCleanupListener receives it.
		particleSystem.registerEntityModifier(new AlphaModifier(2, 1, 0,
				new ParticleCleanupListener(this, particleSystem)));
		scene.attachChild(particleSystem);
	}
 

	public void showScorePopup(Star tile, int points) {
		if (tile == null) {
			return;
		}
		// The points text starts at the tile, flies to the score label in 0.5 s, waits 0.1 s and
		// shrinks to nothing in 0.1 s; TextFadeListener is the sequence's listener and holds the
		// text.
		Text scoreText = new Text(tile.getCentreX(), tile.getCentreY(),
				FontRes.getFont("score_mover_font"), "" + points, 3000,
				getVertexBufferObjectManager());
		MoveModifier moveModifier = new MoveModifier(0.5f, tile.getX(),
				scene.scoreText.getCentreX(), tile.getY(),
				scene.scoreText.getCentreY());
		DelayModifier delayModifier = new DelayModifier(0.1f);
		ScaleModifier scaler = new ScaleModifier(0.1f, 1, 0);
		SequenceEntityModifier sequence = new SequenceEntityModifier(
				new TextFadeListener(this, scoreText), moveModifier,
				delayModifier, scaler);
		sequence.setAutoUnregisterWhenFinished(true);
		scoreText.registerEntityModifier(sequence);
		scene.attachChild(scoreText);
	}

	/**
	 * Each tile with marked above 0 falls by marked cells at cellSize + 1 px each and gets state
	 * 1, then AfterAnimationTask runs on its own thread; synchronized with the other grid-changing
	 * methods.
	 */
	public synchronized void animateRemoval() {
		for (int i = 0; i < 10; ++i)
			for (int j = 0; j < 10; ++j) {
				if (tiles[i][j].marked > 0) {
					tiles[i][j].state = 1;
					tiles[i][j].moveY(tiles[i][j].cellY,
							tiles[i][j].cellY + (cellSize+1)
									* tiles[i][j].marked, null);
				}
			}
		new Thread(new AfterAnimationTask(this)).start();
	}

	/**
	 * Grants extra point for tiles on the board left and checks game over
	 * condition.
	 */
	public void settleScore(int candyLeft) {
		// Bonus from scoreFor, e.g. 3 candies left add 1820.
		final int scoreAward = scoreFor(candyLeft);
		scene.score += scoreAward;
		scene.scoreText.setText(""+scene.score);
		int cnt = 0;
		// Every remaining candy gets its own PopDelayTask, numbered by cnt and flagged true; cnt
		// ends as the count of candies left.
		for (int i = 0; i < 10; ++i)
			for (int j = 0; j < 10; ++j)
				if (tiles[i][j].color > 0) {
					new Thread(new PopDelayTask(this, i, j, cnt, candyLeft, true))
							.start();
					++cnt;
				}
		if (cnt == 0) {// 所有的星星消失完毕
			// Reaching targetScore clears the stage and starts AnimationRunnable; otherwise the
			// resume dialog is shown and inputState becomes 5.
			if (scene.targetScore <= scene.score) {
				// 成功过关

				GameUtils.playSound("applause");
				 
				
				startWorker();
				// Input state 6 is the stage-cleared state; levels 3 and 5 advance with true
				// (the bonus gift first) and every other level with false.
				scene.inputState = 6;
				DCLevels.complete(scene.level+"关卡成功");
					if(scene.level==3){
						scene.advanceLevel(true);
					}else if(scene.level==5){
						scene.advanceLevel(true);
					}else{
						scene.advanceLevel(false);
					}
			} else {
				// 过关失败
				scene.resumeDialog = new ResumeDialog(scene);
				scene.resumeDialog.setIgnoreTouch(false);
				attachChild(scene.resumeDialog);
				GameUtils.playSound("game_over");
				scene.inputState = 5;
				if (scene.stageClearSprite != null) {
					detachChild(scene.stageClearSprite);
				}
				DCLevels.complete(scene.level+"关卡失败");
				
			}
			// Touch is unlocked here only when no candy was left to pop.
			inputEnabled = true;
		} 
		// The tip shows how many candies were left and the bonus awarded.
		scene.showTip("剩" + candyLeft + "个糖果\n奖励" + scoreAward + "分",0);
		
		// The best score is held in MainActivity.bestScore and written back to the preferences
		// whenever the current score passes it.
		if(MainActivity.bestScore < scene.score)
	   	{
	   		MainActivity.bestScore = scene.score;
	   		GamePrefs.setBestScore(getActivity(),MainActivity.bestScore);
	 		
	 		scene.highScoreText.setText("历史最高分：" + MainActivity.bestScore);
	   	}
		
	}

	/**
	 * An old tile is only hidden, not detached. The new Star gets colour currentColor + 1 and
	 * grows from 1% to full size over 0.5 s after a 0.3 s delay; its position uses the same margin
	 * and gap formula as layoutBoard.
	 */
	public void createTile(int i, int j, int currentColor) {
		if (tiles[i][j] != null) {
			tiles[i][j].setVisible(false);
		}
		float x = i + 1 + i * cellSize;
		float y = originY + j + j * cellHeight;
		tiles[i][j] = new Star(x, y, candySprites[currentColor],
				candyAltSprites[currentColor], bufferManager, cellHeight,
				currentColor + 1);
		tiles[i][j].setScale(0.01f);
		ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
		DelayModifier delayModifier = new DelayModifier(0.3f);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				delayModifier, scaleModifier);
		sequenceEntityModifier.setAutoUnregisterWhenFinished(true);
		tiles[i][j].registerEntityModifier(sequenceEntityModifier);
		attachChild(tiles[i][j]);
	}

	public synchronized boolean markDeadTiles() {
		// For each empty column among 0 to 8, every tile in the columns to its right gets state 4
		// and one more marked, so a tile right of two empty columns slides two cells left.
		int lastRow = -1, lastColumn = -1;
		boolean needsMove = false;
		for (int i = 0; i < 9; ++i) {
			if (rowSum(i) == 0) {
				for (int j = i + 1; j < 10; ++j) {
					for (int idx = 0; idx < 10; ++idx) {
						tiles[j][idx].state = 4;
						tiles[j][idx].marked++;
						lastRow = j;
						lastColumn = idx;
						needsMove = true;
					}
				}
			}
		}
		// When anything moved, the last tile marked is always [9][9]; only its slide carries
		// BonusModifierListener, so that listener is attached once per call.
		if (needsMove) {
			for (int i = 0; i < 10; ++i)
				for (int j = 0; j < 10; ++j)
					if (tiles[i][j].state == 4 && tiles[i][j].marked > 0) {

						if (i == lastRow && lastColumn == j) {
							tiles[i][j].moveX(tiles[i][j].cellX, tiles[i][j].cellX
									- (this.cellSize+1) * tiles[i][j].marked,
									new BonusModifierListener(this));
						} else {
							tiles[i][j].moveX(tiles[i][j].cellX, tiles[i][j].cellX
									- (this.cellSize+1) * tiles[i][j].marked, null);
						}
					}
			return needsMove;
		}
		return needsMove;
	}

	public int scoreFor(int leftCount) {
		// base[k] equals 2000 - 20 * k * k: 0 left gives 2000, 5 give 1500, 9 give 380, and 10 or
		// more give 0; leftCount must not be negative.
		int[] base = { 2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380 };
		return (leftCount<10 ? base[leftCount]:0);
	}

	/**
	 * Returns false as soon as any candy has an equal colour directly above, below, left or right;
	 * diagonals do not count and empty cells are skipped.
	 */
	public synchronized boolean hasNoMoves() {
		for (int i = 0; i < 10; ++i) {
			for (int j = 0; j < 10; ++j) {
				if (tiles[i][j].color == 0)
					continue;
				if ((i >= 1 && tiles[i - 1][j].color == tiles[i][j].color)
						|| (j >= 1 && tiles[i][j - 1].color == tiles[i][j].color)
						|| (i < 9 && tiles[i + 1][j].color == tiles[i][j].color)
						|| (j < 9 && tiles[i][j + 1].color == tiles[i][j].color)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Replaces every remaining piece with a fresh random one.
	 */
	public void refillRandom() {
		// Only filled cells are replaced and empty ones stay empty; level 1 draws from four types,
		// others from five, and each new tile grows in like createTile.
		Random random = new Random();
		for (int i = 0; i < 10; ++i) {
			for (int j = 0; j < 10; ++j) {
				
				if (tiles[i][j].color > 0) {
					detachChild(tiles[i][j]);
					tiles[i][j].setVisible(false);	
					tiles[i][j].dispose();
					int type = 0;
					if(scene.level==1){
						type =random.nextInt(4);
						
					}else{
						type =random.nextInt(5);
					}
					
					float x = i + 1 + i * cellSize;
					float y = originY + j + j * cellHeight;
					tiles[i][j] = new Star(x, y, candySprites[type],
							candyAltSprites[type], bufferManager, cellHeight,
							type + 1);
					tiles[i][j].setScale(0.01f);
					ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
					DelayModifier delayModifier = new DelayModifier(0.3f);
					SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
							delayModifier, scaleModifier);
					sequenceEntityModifier
							.setAutoUnregisterWhenFinished(true);
					tiles[i][j].registerEntityModifier(sequenceEntityModifier);
					attachChild(tiles[i][j]);
				}
			}
		}
	}

	/**
	 * 
	 * Fills initially with fresh random tiles.
	 * 
	 * @param colorCount number of colours to pick from
	 */
	public void fillRandomly(int colorCount) {
		Random random = new Random();
		for (int x = 0; x < 10; ++x) {
			for (int y = 0; y < 10; ++y) {
				createTile(x, y, random.nextInt(colorCount));
			}
		}
	}

	/**
	 * Drops fresh random pieces into every empty cell.
	 */
	public void refillWithDrop() {
		// Fills only cells with color 0, from four types up to level 1 and five after.
		Random random = new Random();
		for (int x = 0; x < 10; ++x) {
			for (int y = 0; y < 10; ++y) {
				if (tiles[x][y].color == 0) {
					detachChild(tiles[x][y]);
					tiles[x][y].dispose();
					int type = 0;
					if(scene.level<=1){
						type = random.nextInt(4);
					}else{
						type = random.nextInt(5);
					}
					
					float destX = x + 1 + x * cellSize;
					float destY = originY + y + y * cellHeight;
					tiles[x][y] = new Star(destX, destY, candySprites[type],
							candyAltSprites[type], bufferManager, cellHeight,
							type + 1);
					tiles[x][y].setScale(0.01f);
					ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
					// Each new tile falls from just above the screen top into its cell while
					// growing, both over 0.5 s.
					MoveModifier moveModifier = new MoveModifier(0.5f, destX, destX, 0.f
							- tiles[x][y].getHeight(), destY);
					ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(
							scaleModifier, moveModifier);
					// Lower rows start first: row 9 waits 0.1 s and row 0 waits 1.0 s.
					DelayModifier delayModifier = new DelayModifier((10 - y) * 0.1f);
					SequenceEntityModifier sequenceEntityModifier = null;
					// Only tiles in row 0, which start last, carry CounterResetListener.
					if (y == 0)
						sequenceEntityModifier = new SequenceEntityModifier(
								new CounterResetListener(this), delayModifier,
								parallelEntityModifier);
					else {
						sequenceEntityModifier = new SequenceEntityModifier(
								delayModifier, parallelEntityModifier);
					}
					sequenceEntityModifier
							.setAutoUnregisterWhenFinished(true);
					tiles[x][y].registerEntityModifier(sequenceEntityModifier);
					attachChild(tiles[x][y]);
				}
			}
		}
	}

	/**
	 * Puts pieces on the board with the values of the saved grid.
	 */
	public void restoreBoard() {
	    // Saved values below 1 become an invisible placeholder with color 0, so the cell counts as
	    // empty; other values pick sprite index value - 1. The saved grid must fit the 10 by 10
	    // tiles array.
	    Integer grid[][] = GamePrefs.loadGrid(getActivity());

		for (int i = 0; i < grid.length; ++i) {
			for (int j = 0; j < grid[i].length; ++j) {
                if(tiles[i][j] != null)tiles[i][j].setVisible(false);
				float x = i + 1 + i * cellSize;
				float y = originY + j + j * cellHeight;
				if (grid[i][j] < 1) {
					tiles[i][j] = new Star(x, y,
							candySprites[0],
							candyAltSprites[0], bufferManager,
							cellHeight, 1);
					tiles[i][j].setVisible(false);
					tiles[i][j].color = 0;
				} else {
					tiles[i][j] = new Star(x, y,
							candySprites[grid[i][j] - 1],
							candyAltSprites[grid[i][j] - 1], bufferManager,
							cellHeight, grid[i][j]);
				}
				tiles[i][j].setScale(.01f);
				ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
				DelayModifier delayModifier = new DelayModifier(0.3f);
				SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
						delayModifier, scaleModifier);
				sequenceEntityModifier.setAutoUnregisterWhenFinished(true);
				tiles[i][j].registerEntityModifier(sequenceEntityModifier);
				attachChild(tiles[i][j]);
			}
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float pX, float pY) {
		// Acts only on finger-up. inputEnabled is cleared before handling; under inputState 1
		// every branch that starts no removal sets it back to true.
		if (!touchEvent.isActionDown() && touchEvent.isActionUp()) {
			if (!inputEnabled)
				return false;
			inputEnabled = false;
			touchX = touchEvent.getX();
			touchY = touchEvent.getY();
			if (scene.inputState == 1) {
				// 游戏正常状态
				if (scene.activePower == 1) {
					// 锤子的可用状态
					scene.updateHandler.onUpdate(2);
					// get touched piece
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (GameUtils.isInsideRect(touchX, touchY,
									tiles[i][j].cellX, tiles[i][j].cellY,
									cellSize, cellSize)) {
								if (tiles[i][j].color != 0) {
									DCAgent.onEvent("Do_Bome");
									MainActivity.starNum -=10;
									GamePrefs.setStarNum(getActivity(),MainActivity.starNum);
									scene.starText.setText(MainActivity.starNum+"");
									DCCoin.setCoinNum(MainActivity.starNum, "糖果");
									GameUtils.playSound("Props_Bomb");
									// The negated cells go straight to clearMarkedTiles, scored on
									// how many were filled.
									int markedCount = flipNeighbours(i, j);
									scene.activePower = 0;
									clearMarkedTiles(markedCount);
									scene.bombButton.clearEntityModifiers();
									scene.bombButton.setScale(1);
									
									return true;
								}
							}
						}
					}
					inputEnabled = true;
					return false;
				} else if (scene.activePower == 4) {
					 
					inputEnabled = true;
					scene.updateHandler.onUpdate(2);
					return false;
				} else if (scene.activePower == 2) {
					// Power 2 costs 5 of starNum and opens the colour picker with the touched cell
					// and its colour; input is unlocked straight away.
					scene.updateHandler.onUpdate(2);
					inputEnabled = true;	
					
					boolean painted = false;
					for(int i=0;i<10;i++){
						for(int j=0;j<10;j++){
							if (GameUtils.isInsideRect(touchX, touchY,
									tiles[i][j].cellX, tiles[i][j].cellY,
									cellSize, cellSize)) {
								if (tiles[i][j].color != 0) {
									DCAgent.onEvent("Do_Brush");
									MainActivity.starNum -=5;
									GamePrefs.setStarNum(getActivity(),MainActivity.starNum);
								 
									scene.starText.setText(MainActivity.starNum+"");
									DCCoin.setCoinNum(MainActivity.starNum, "糖果");
									scene.showColorPicker(i, j, tiles[i][j].color);
									scene.activePower = 0;
									painted = true;
									scene.paintButton.clearEntityModifiers();
									scene.paintButton.setScale(1);
								}
								 
							}
						}
					}
					return painted;
				} else {
					// Plain tap: flood-fill the touched candy's group.
					boolean hit = false;
					int markedCount = 0;
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (GameUtils.isInsideRect(touchX, touchY,
									tiles[i][j].cellX, tiles[i][j].cellY,
								 cellSize, cellSize)) {
								if (tiles[i][j].color != 0) {
									markedCount = markConnected(
											tiles[i][j].color, i, j);
									hit = true;
								}
							}
						}
					}
					// A group needs at least two candies; otherwise every cell is unmarked by
					// taking the absolute value and showing frame 0.
					if (markedCount >= 2) {
						clearMarkedTiles(markedCount);
					} else {
						for (int i = 0; i < 10; i++)
							for (int j = 0; j < 10; j++) {
								tiles[i][j].color = Math.abs(tiles[i][j].color);
								tiles[i][j].setCurrentTileIndex(0);
							}
						inputEnabled = true;
					}
					return hit;
				}

			}

		}
		return false;

	}

	/**
	 * Each negative cell becomes empty, and every filled cell above it in the same column gains
	 * one marked, so marked ends as the count of cleared cells below; clearing rows 7 and 8 makes
	 * the tile in row 5 fall two cells in animateRemoval.
	 */
	public synchronized void clearMarkedTiles(int removedPieces) {
		int cnt = 0;
		for (int i = 0; i < 10; ++i) {
			for (int j = 0; j < 10; ++j) {
				if (tiles[i][j].color < 0) {
					// 找到没有星星的岗位 			 
					tiles[i][j].color = 0;
					for (int k = j; k >= 0; --k) {
						if (tiles[i][k].color != 0)
							tiles[i][k].marked++;		
					}
 					 
					new Thread(new PopDelayTask(this, i, j, cnt, removedPieces,
							false)).start();
					++cnt;		
				}
			}
		}
		// Score grows with the square of the group size: 2 candies give 20, 10 give 500.
		scene.score = scene.score + 5 * removedPieces * removedPieces;
		
   	 	// Same best-score update as in settleScore.
   	 	if(MainActivity.bestScore < scene.score)
   	 	{
   	 		MainActivity.bestScore = scene.score;
   	 		GamePrefs.setBestScore(getActivity(),MainActivity.bestScore);
   	 		 
   	 		scene.highScoreText.setText("历史最高分：" + MainActivity.bestScore);
   	 	}
		scene.showTip("",removedPieces);
	}
}
