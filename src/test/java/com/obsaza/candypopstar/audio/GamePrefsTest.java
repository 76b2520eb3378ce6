/*
 * Checks GamePrefs against a fresh Robolectric preferences file. It covers the value each getter
 * returns for a new player. It also checks that saveGrid stores each candy's colour under a
 * column_row key, and that loadGrid returns a 10 by 10 grid with 0 wherever nothing was saved.
 */
package com.obsaza.candypopstar.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obsaza.candypopstar.ui.Star;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.opengl.texture.region.TextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aNewPlayerGetsTheDefaults() {
		assertEquals(20, GamePrefs.getStarNum(context));
		assertEquals(2, GamePrefs.getSlotNum(context));
		assertEquals(1, GamePrefs.getGameLevel(context));
		assertEquals(1000, GamePrefs.getGameTaskScore(context));
		assertEquals(0, GamePrefs.getGamePlayScore(context));
		assertEquals(0, GamePrefs.getBestScore(context));
		assertEquals("", GamePrefs.getTodayDate(context));
		assertTrue(GamePrefs.isFirstStart(context));
		assertTrue(GamePrefs.isFirstPlay(context));
		assertFalse(GamePrefs.isSoundOff(context));
		assertFalse(GamePrefs.isPay(context));
	}

	@Test
	public void theGridIsSavedByCellAndLoadedTenByTenWithEmptyCellsForTheRest() {
		// The same sprite fills both sprite slots of every Star; only colours are checked.
		AnimatedSprite part = new AnimatedSprite(0, 0, 1, 1,
				new TiledTextureRegion(null, new TextureRegion(null, "red", 1, 1)), null);
		Star[][] grid = new Star[10][8];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 8; j++) {
				// Colours cycle through 0 to 5 by (i*3+j)%6; for example cell 3,7 gets 16 % 6 = 4.
				grid[i][j] = new Star(i, j, part, part, null, 1, (i * 3 + j) % 6);
			}
		}
		GamePrefs.saveGrid(context, grid);
		assertEquals(grid[3][7].color, context.getSharedPreferences("Data", 0).getInt("3_7", -1));
		Integer[][] loaded = GamePrefs.loadGrid(context);
		assertEquals(10, loaded.length);
		for (int i = 0; i < 10; i++) {
			assertEquals(10, loaded[i].length);
			for (int j = 0; j < 10; j++) {
				// Indexes j 8 and 9 were never saved, so loadGrid reads them as 0.
				assertEquals(j < 8 ? grid[i][j].color : 0, (int) loaded[i][j]);
			}
		}
	}
}
