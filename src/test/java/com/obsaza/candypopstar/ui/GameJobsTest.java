package com.obsaza.candypopstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.scene.GameScene;

import org.junit.Test;

public class GameJobsTest extends AppTestBase {
	@Test
	public void newGame() {
		start();
		tap("menu_new");
		GameScene scene = (GameScene) top();
		assertEquals(1, scene.level);
		assertEquals(1000, scene.targetScore);
		assertEquals(0, scene.score);
		await(() -> text("关卡：1\n目标：1000") != null);
		await(() -> scene.board != null);
		assertNull(text("关卡：1\n目标：1000"));
		for (Star[] column : scene.board.tiles) {
			for (Star star : column) {
				assertTrue(star.color >= 1 && star.color <= 4);
			}
		}
	}
}
