/*
 * Feeds purchase answers straight into the shop's and gift dialog's handlers while a game scene is
 * open, then checks stars, saved preferences and labels. An answer credits stars only when it
 * parses as JSON with resultCode 0; unpaid or unparseable answers leave the count alone.
 */
package com.obsaza.candypopstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.ScoreTables;
import com.obsaza.candypopstar.level.LevelConfig;
import com.obsaza.candypopstar.scene.GameScene;

import org.junit.Test;

/** The purchase handlers' branches that the menu's own paths don't take: in a game, and bad answers. */
public class PurchaseHandlersTest extends AppTestBase {
	/**
	 * Same shape as the payment stub's answers: resultCode 0 is paid, 1 unpaid.
	 */
	private static final String PAID = "{\"resultCode\":0,\"desc\":\"paid\",\"money\":8}";
	private static final String UNPAID = "{\"resultCode\":1,\"desc\":\"unpaid\",\"money\":0}";

	private GameScene newGame() {
		start();
		tap("menu_new");
		return (GameScene) top();
	}

	private static void send(Handler handler, int what, String json) {
		// Calling handleMessage directly handles the answer at once on the test thread; what
		// carries the product id.
		handler.handleMessage(Message.obtain(null, what, json));
	}

	/**
	 * The static count, saved preference and scene label must all agree after a credit.
	 */
	private void assertStars(GameScene scene, int stars) {
		assertEquals(stars, MainActivity.starNum);
		assertEquals(stars, prefs().getInt("star_num", 20));
		assertEquals(stars + "", scene.starText.getText().toString());
	}

	@Test
	public void paymentHandlerInAGameCreditsPaidPacksOnly() {
		GameScene scene = newGame();
		int stars = MainActivity.starNum;
		ShopPanel shop = new ShopPanel(scene);
		send(shop.paymentHandler, 4, UNPAID);
		// Not JSON, so this takes the bad-answer branch.
		send(shop.paymentHandler, 4, "paid");
		assertEquals(stars, MainActivity.starNum);
		send(shop.paymentHandler, 4, PAID);
		// Product 4 is expected to credit entry 3 of both tables.
		assertStars(scene, stars += ScoreTables.candyNums[3] + ScoreTables.giftNums[3]);
		assertEquals("你有" + stars + "个", shop.starCountText.getText().toString());
	}

	@Test
	public void purchaseResultHandlerInAGameSavesOnFailureAndMarksPaidGifts() {
		GameScene scene = newGame();
		int stars = MainActivity.starNum, level = scene.level;
		LevelConfig levelGift = new LevelConfig("通关大礼包");
		levelGift.extra = 2;
		GiftDialog gift = new GiftDialog(scene, levelGift);
		send(gift.resultHandler, 1, UNPAID);
		// Each failed or malformed answer still moves the level on by one, so 1 then 2, awaited.
		await(() -> scene.level == level + 1);
		send(gift.resultHandler, 1, "paid");
		await(() -> scene.level == level + 2);
		assertEquals(stars, MainActivity.starNum);
		assertTrue(prefs().getBoolean("first_play", true));

		LevelConfig payGift = new LevelConfig("超值大赠送");
		payGift.extra = 3;
		gift = new GiftDialog(scene, payGift);
		// Attached so that the paid branch's detaching shows at the end.
		scene.attachChild(gift);
		send(gift.resultHandler, 1, PAID);
		assertStars(scene, stars + 220);
		assertTrue(prefs().getBoolean("is_pay", false));
		assertFalse(prefs().getBoolean("first_play", true));
		assertFalse(gift.hasParent());
	}
}
