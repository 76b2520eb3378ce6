/*
 * Plays whole game flows through taps. These include a new game, popping a group, the end-of-board
 * bonus and level change, the gift after level 3, and the continue dialog when the target is
 * missed. They also cover the four power-ups and their star costs, the shop button, and saving on
 * pause then restoring through Resume. Most tests build their board with resume, which saves a
 * level, target, score and grid and opens it from the menu, so each test starts from a known
 * state.
 */
package com.obsaza.candypopstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.scene.GameScene;
import com.obsaza.candypopstar.scene.MenuScene;
import com.orange.entity.sprite.Sprite;

import host.Phone;

import org.junit.Test;

public class GameJobsTest extends AppTestBase {
	/** A pair of colour 1 at the bottom left, and nothing else. */
	private static final String[] PAIR = board((i, j) -> j == 9 && i < 2 ? 1 : 0);

	@Test
	public void newGame() {
		start();
		tap("menu_new");
		GameScene scene = (GameScene) top();
		assertEquals(1, scene.level);
		assertEquals(1000, scene.targetScore);
		assertEquals(0, scene.score);
		// The level banner shows first and is gone once the board is set.
		await(() -> text("关卡：1\n目标：1000") != null);
		await(() -> scene.board != null);
		assertNull(text("关卡：1\n目标：1000"));
		for (Star[] column : scene.board.tiles) {
			for (Star star : column) {
				assertTrue(star.color >= 1 && star.color <= 4);
			}
		}
	}

	@Test
	public void tapPopsAConnectedGroup() {
		// Column 0 and the foot of column 1 are colour 1, a pair of 2 tops column 9, the rest is a
		// checkerboard of 3 and 4.
		GameScene scene = resume(1, 5000, 1, board((i, j) -> i == 0 || i == 1 && j == 9 ? 1
				: i == 9 && j < 2 ? 2 : 3 + (i + j) % 2));
		String before = rows(scene.board);
		// A lone candy does not pop, so the board and score stay as they were.
		tapCell(scene, 5, 5);
		Phone.idle(0.3);
		assertEquals(before, rows(scene.board));
		assertEquals(1, scene.score);

		tapCell(scene, 0, 4);
		awaitSettled(scene);
		// The 11 connected candies earn 605 = 5 × 11², added to the resumed score of 1.
		assertEquals(606, scene.score);
		assertEquals("11连消605分", scene.tipText.getText().toString());
		assertEquals(606, MainActivity.bestScore);
		assertEquals(606, prefs().getInt("best_score", 0));
		assertNotNull(sprite("combo_fantastic"));
		// Column 1 fell by one and moved to column 0; column 9 is empty.
		assertEquals(String.join(",", board((i, j) -> i == 9 || i == 0 && j == 0 ? 0
				: i == 0 ? 3 + j % 2 : i == 8 && j < 2 ? 2 : 3 + (i + 1 + j) % 2)), rows(scene.board));
	}

	@Test
	public void boardEndsWithBonusAndClearsTheLevel() {
		// Row 9 holds a pair of 1 and single candies of 2, 3 and 4, so popping the pair leaves 3
		// candies.
		GameScene scene = resume(1, 1000, 1, board((i, j) -> j < 9 ? 0 : i < 2 ? 1 : i == 5 ? 2 : i == 7 ? 3 : i == 9 ? 4 : 0));
		tapCell(scene, 0, 9);
		// The bonus tip is shown after the bonus is added to the score.
		await(() -> scene.tipText.getText().toString().startsWith("剩"));
		assertEquals("剩3个糖果\n奖励1820分", scene.tipText.getText().toString());
		// 1841 = 1 saved + 20 for the pair (5 × 2²) + the 1820 bonus for 3 left.
		assertEquals(1841, scene.score);
		await(() -> scene.level == 2);
		assertEquals(3000, scene.targetScore);
		// Level 2's new board may use colour 5.
		await(() -> rows(scene.board).contains("5"));
	}

	@Test
	public void level3EndsInTheGiftDialog() {
		GameScene scene = resume(3, 1000, 1, PAIR);
		tapCell(scene, 0, 9);
		await(() -> text("通关大礼包") != null);
		assertEquals(3, scene.level);
		// The level moves on between the engine's ticks, not during one.
		synchronized (activity.getEngine()) {
			tap("cancel");
			Phone.idle(0.3);
			assertEquals(3, scene.level);
		}
		await(() -> scene.level == 4);
		assertEquals(3000, scene.targetScore);
	}

	@Test
	public void resumeDialogContinuesForTwentyStars() {
		// A target of 5000 cannot be met by one pair, so the board ends in the continue dialog.
		GameScene scene = resume(1, 5000, 1, PAIR);
		GameBoard board = scene.board;
		tapCell(scene, 0, 9);
		await(() -> find(ResumeDialog.class) != null);
		tap("btn.png");
		// Continuing costs all of the 20 stars a new player starts with.
		assertEquals(0, MainActivity.starNum);
		assertEquals(0, prefs().getInt("star_num", -1));
		await(() -> scene.board != board && scene.inputState == 1);
		assertEquals(1, scene.level);
	}

	@Test
	public void resumeDialogWithFewStarsOffersTheGiftAndLeaves() {
		prefs().edit().putInt("star_num", 10).commit();
		GameScene scene = resume(1, 5000, 1, PAIR);
		tapCell(scene, 0, 9);
		await(() -> find(ResumeDialog.class) != null);
		tap("btn.png");
		assertNotNull(text("幸运大礼包"));
		tap("cancel");
		assertNull(text("幸运大礼包"));
		tap("cancel");
		assertTrue(top() instanceof MenuScene);
	}

	@Test
	public void bombClearsA3x3Block() {
		GameScene scene = resume(1, 5000, 1, board((i, j) -> 1));
		tap(scene.bombButton);
		// The second tap on the bomb button disarms it, and the third arms it again.
		tap(scene.bombButton);
		assertEquals(0, scene.activePower);
		tap(scene.bombButton);
		assertEquals(1, scene.activePower);
		assertEquals("炸掉相邻糖果", scene.tipText.getText().toString());
		tapCell(scene, 4, 4);
		// The bomb takes 10 of the 20 stars when it is used on a candy.
		assertEquals(10, MainActivity.starNum);
		assertEquals(10, prefs().getInt("star_num", -1));
		awaitSettled(scene);
		// Nine candies pop for 5 × 9² = 405 on top of 1, and columns 3 to 5 each fall by three
		// rows.
		assertEquals(406, scene.score);
		assertEquals(String.join(",", board((i, j) -> i >= 3 && i <= 5 && j < 3 ? 0 : 1)), rows(scene.board));
	}

	@Test
	public void paintRecoloursACandy() {
		GameScene scene = resume(1, 5000, 1, board((i, j) -> 1));
		tap(scene.paintButton);
		tapCell(scene, 3, 3);
		// Paint takes 5 stars once a candy is chosen, and the colour picked then recolours it.
		assertEquals(15, MainActivity.starNum);
		assertEquals(15, prefs().getInt("star_num", -1));
		tap("blue");
		assertEquals(5, scene.board.tiles[3][3].color);
		assertNull(find(ColorPicker.class));

		tap(scene.paintButton);
		tapCell(scene, 3, 3);
		assertNotNull(find(ColorPicker.class));
		// Back closes the picker without leaving the game or changing the candy.
		Phone.back(activity);
		assertNull(find(ColorPicker.class));
		assertSame(scene, top());
		assertEquals(5, scene.board.tiles[3][3].color);
	}

	@Test
	public void rainbowReplacesEveryCandy() {
		GameScene scene = resume(1, 5000, 1, board((i, j) -> j < 5 ? 0 : 1));
		Star[][] before = new Star[10][];
		for (int i = 0; i < 10; i++) {
			before[i] = scene.board.tiles[i].clone();
		}
		tap(scene.bombButton);
		// Rainbow takes 10 stars and leaves no power armed, even though the bomb was armed before
		// it.
		tap(scene.rainbowButton);
		assertEquals(0, scene.activePower);
		assertEquals(10, MainActivity.starNum);
		assertEquals(10, prefs().getInt("star_num", -1));
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				Star star = scene.board.tiles[i][j];
				// Empty cells keep their Star objects, while each filled cell gets a new Star with
				// a colour.
				assertTrue(j < 5 ? star == before[i][j] && star.color == 0 : star != before[i][j] && star.color > 0);
			}
		}
	}

	@Test
	public void rainFillsTheEmptyCells() {
		GameScene scene = resume(1, 5000, 1, board((i, j) -> j < 5 ? 0 : 1));
		tap(scene.rainButton);
		assertEquals(10, MainActivity.starNum);
		assertEquals(10, prefs().getInt("star_num", -1));
		assertTrue(!rows(scene.board).contains("0"));

		tap(scene.rainButton);
		// With no empty cells, rain only shows a tip and costs nothing.
		assertEquals("糖果已经满了", scene.tipText.getText().toString());
		assertEquals(10, MainActivity.starNum);
	}

	@Test
	public void powerUpsNeedStars() {
		// 7 stars cover paint at 5 but not bomb, rainbow or rain at 10 each; those open the gift
		// instead.
		prefs().edit().putInt("star_num", 7).commit();
		GameScene scene = resume(1, 5000, 1, board((i, j) -> 1));
		for (Sprite button : new Sprite[] { scene.bombButton, scene.rainbowButton, scene.rainButton }) {
			tap(button);
			assertNotNull(text("幸运大礼包"));
			tap("cancel");
			assertNull(text("幸运大礼包"));
		}
		tap(scene.paintButton);
		// Paint arms without charging, because its cost is taken only when a candy is chosen.
		assertEquals(2, scene.activePower);
		assertEquals(7, MainActivity.starNum);
		tap(scene.rainButton);
		assertEquals(0, scene.activePower);
	}

	@Test
	public void shopButtonOpensTheShop() {
		GameScene scene = resume(1, 5000, 1, board((i, j) -> 1));
		tap(scene.shopButton);
		assertNotNull(find(ShopPanel.class));
	}

	@Test
	public void leavingSavesTheGameAndResumeRestoresIt() {
		// Only the pair at the foot of column 0 is colour 1, so the tap pops 2 candies.
		GameScene scene = resume(2, 3000, 100, board((i, j) -> i == 0 && j > 7 ? 1 : i == 9 && j < 2 ? 2 : 3 + (i + j) % 2));
		tapCell(scene, 0, 9);
		awaitSettled(scene);
		String played = rows(scene.board);
		controller.pause();
		// Pausing saves 100 + 5 × 2² = 120, together with the level, target and grid.
		assertEquals(120, prefs().getInt("game_play_score", 0));
		assertEquals(120, prefs().getInt("best_score", 0));
		assertEquals(2, prefs().getInt("game_level", 0));
		assertEquals(3000, prefs().getInt("game_task_score", 0));
		assertEquals(scene.board.tiles[0][0].color, prefs().getInt("0_0", -1));
		controller.resume();

		Phone.back(activity);
		assertTrue(top() instanceof MenuScene);
		tap("menu_resume_on");
		GameScene resumed = (GameScene) top();
		await(() -> resumed.board != null);
		assertEquals(played, rows(resumed.board));
		assertEquals(2, resumed.level);
		assertEquals(3000, resumed.targetScore);
		assertEquals(120, resumed.score);
	}
}
