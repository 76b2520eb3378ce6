package com.obsaza.candypopstar.ui;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.scene.GameScene;
import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;

import host.Phone;

/** Starts MainActivity under Robolectric and drives it as a player would, through its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	protected MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return activity = controller.get();
	}

	@After
	public void close() {
		// Skips tests that never started the activity or have already destroyed it.
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	protected static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. This is the same "Data" file the app reads and writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Data", 0);
	}

	protected Scene top() {
		return activity.getTopScene();
	}

	protected static void await(BooleanSupplier condition) {
		// Fails the test instead of hanging if the condition doesn't hold within 15 s.
		assertTrue("timed out", Phone.waitFor(condition, 15));
	}

	protected void tap(float x, float y) {
		Phone.tap(activity, x, y);
	}

	/** Taps the centre of the entity. */
	protected void tap(Entity entity) {
		// Positions are relative to the parent, so offsets are summed up to the scene, and scale
		// and rotation are ignored. For example, a 40x20 child at (10, 5) in a group at (100, 200)
		// is tapped at (130, 215).
		float x = entity.getWidth() / 2, y = entity.getHeight() / 2;
		for (Entity e = entity; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		tap(x, y);
	}

	/** The top-most visible sprite showing the region, or null. */
	protected Sprite sprite(String region) {
		return find(Sprite.class, s -> s.getRegionName().equals(region));
	}

	/** Taps the top-most visible sprite showing the region. */
	protected void tap(String region) {
		Sprite sprite = sprite(region);
		assertTrue("no sprite " + region, sprite != null);
		tap(sprite);
	}

	/** The top-most visible entity of the type in the top scene that passes the test, or null. */
	protected <T extends Entity> T find(Class<T> type, Predicate<T> test) {
		return find(top(), type, test);
	}

	protected <T extends Entity> T find(Class<T> type) {
		return find(type, e -> true);
	}

	protected Text text(String content) {
		return find(Text.class, t -> t.getText().toString().equals(content));
	}

	private static <T extends Entity> T find(Entity entity, Class<T> type, Predicate<T> test) {
		// An invisible entity hides its whole subtree.
		if (!entity.isVisible()) {
			return null;
		}
		// Copied to an array so the walk doesn't depend on the live child list.
		Entity[] children = entity.getChildren().toArray(new Entity[0]);
		// Children are searched last to first, and before the entity itself, so the one drawn on
		// top wins.
		for (int i = children.length - 1; i >= 0; i--) {
			T found = find(children[i], type, test);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(entity) && test.test(type.cast(entity)) ? type.cast(entity) : null;
	}

	/**
	 * Saves a game as the game saves one, starts the program and opens it with the menu's Resume
	 * button. Rows are given from the top, a digit a cell: 0 empty, 1 to 5 a colour.
	 */
	protected GameScene resume(int level, int target, int score, String... rows) {
		SharedPreferences.Editor editor = prefs().edit().putInt("game_level", level)
				.putInt("game_task_score", target).putInt("game_play_score", score);
		// Keys are "column_row", so cell (i, j) is the i-th digit of rows[j]. Each of the 10 rows
		// needs 10 digits.
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 10; i++) {
				editor.putInt(i + "_" + j, rows[j].charAt(i) - '0');
			}
		}
		editor.commit();
		start();
		tap("menu_resume_on");
		GameScene scene = (GameScene) top();
		// Input state 1 means the board takes taps again.
		await(() -> scene.board != null && scene.inputState == 1);
		return scene;
	}

	/** A board's rows from the top, with the colour of column i, row j. */
	protected static String[] board(IntBinaryOperator colour) {
		String[] rows = new String[10];
		for (int j = 0; j < 10; j++) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				row.append(colour.applyAsInt(i, j));
			}
			rows[j] = row.toString();
		}
		return rows;
	}

	/** The board's colours, as rows from the top. */
	protected static String rows(GameBoard board) {
		StringBuilder out = new StringBuilder();
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 10; i++) {
				out.append(board.tiles[i][j].color);
			}
			// Rows are joined by commas, for example "0111111111,...,3111111111".
			out.append(j < 9 ? "," : "");
		}
		return out.toString();
	}

	/** Taps the candy at column i, row j. */
	protected void tapCell(GameScene scene, int i, int j) {
		float size = scene.board.cellSize;
		// cellX and cellY are the cell's corner, so adding half a cell taps its centre.
		tap(scene.board.tiles[i][j].cellX + size / 2, scene.board.tiles[i][j].cellY + size / 2);
	}

	/** Waits until the board takes taps again after a pop. */
	protected static void awaitSettled(GameScene scene) {
		// The idle lets the pop begin first, so the wait can't pass on the state from before the
		// tap.
		Phone.idle(0.3);
		await(() -> scene.inputState == 1 && scene.board.inputEnabled);
	}
}
