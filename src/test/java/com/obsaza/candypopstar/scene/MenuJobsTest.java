/*
 * Exercises the menu scene's buttons: the sound toggle and its saved flag, Resume following the
 * saved score, and the gift, help, shop and lottery dialogs. It also covers Back, which closes an
 * open dialog, otherwise offers the gift, and after that asks to exit. Purchases go through the
 * SDK manager. Until setPaid(true), a buy is only logged and adds nothing; after it, stars are
 * credited and saved.
 */
package com.obsaza.candypopstar.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.ScoreTables;
import com.obsaza.candypopstar.ui.AppTestBase;
import com.obsaza.candypopstar.ui.ShopItemGroup;
import com.orange.entity.text.Text;
import com.orange.res.MusicRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import host.Phone;

public class MenuJobsTest extends AppTestBase {
	private MenuScene menu;

	private void startMenu() {
		start();
		menu = (MenuScene) top();
	}

	private static boolean logged(String tag, String message) {
		// Matches by prefix, so callers give only the start of a log message.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
	}

	private void assertMuted(boolean muted) {
		assertEquals(muted, MainActivity.musicMuted);
		// Tile 1 of the toggle shows muted and tile 0 unmuted.
		assertEquals(muted ? 1 : 0, menu.soundToggle.getCurrentTileIndex());
		assertEquals(!muted, MusicRes.isPlaying("music"));
		assertEquals(muted, prefs().getBoolean("sound_off", !muted));
	}

	@Test
	public void soundButtonTogglesTheMusicAndSavesIt() {
		startMenu();
		// At start the serial check has already muted the music, so the first tap unmutes.
		assertEquals(1, menu.soundToggle.getCurrentTileIndex());
		tap("menu_sound");
		assertMuted(false);
		tap("menu_sound");
		assertMuted(true);
	}

	@Test
	public void resumeFollowsTheSavedScoreAndComingBackClosesDialogs() {
		prefs().edit().putInt("game_play_score", 5).commit();
		startMenu();
		// A saved play score above 0 shows the lit Resume button.
		assertNull(sprite("menu_resume_off"));
		assertNotNull(sprite("menu_resume_on"));
		tap("menu_help");
		tap("menu_new");
		assertTrue(top() instanceof GameScene);
		// Back from a game returns to the same menu, with the help dialog opened earlier now
		// closed and Resume shown dimmed.
		Phone.back(activity);
		assertSame(menu, top());
		assertFalse(menu.helpDialog.hasParent());
		assertNull(sprite("menu_resume_on"));
		tap("menu_resume_off");
		assertSame(menu, top());
	}

	@Test
	public void giftSellsStarsThroughTheSdkAndCancelCloses() {
		startMenu();
		int stars = MainActivity.starNum;
		tap("zunx");
		assertNotNull(text("新手礼包"));
		assertNotNull(text("120个"));
		assertNotNull(text("100个"));
		assertNotNull(find(Text.class, t -> t.getText().toString().contains("收取8元")));
		tap("btn.png");
		// Unpaid, the purchase is only logged, and both the star count and the open gift stay as
		// they were.
		assertTrue(logged("SDKManager", "buy 1 120个糖果 for 800"));
		assertEquals(stars, MainActivity.starNum);
		assertTrue(menu.giftDialog.hasParent());
		MainActivity.sdkManager.setPaid(true);
		tap("btn.png");
		assertFalse(menu.giftDialog.hasParent());
		// A paid gift adds 220 stars, the 120 and 100 shown, saves them and clears first_play.
		assertEquals(stars + 220, MainActivity.starNum);
		assertEquals(stars + 220, prefs().getInt("star_num", 0));
		assertFalse(prefs().getBoolean("first_play", true));
		tap("zunx");
		// With first_play cleared, the same button now opens a different gift.
		assertNotNull(text("幸运大礼包"));
		tap("cancel");
		assertFalse(menu.giftDialog.hasParent());
	}

	@Test
	public void backOffersTheGiftWhenNoDialogIsOpenThenAsksToExit() {
		startMenu();
		tap("menu_lottery");
		// Back while the lottery is open offers no gift.
		Phone.back(activity);
		assertNull(text("超值大赠送"));
		tap("cancel");
		// With no dialog open, Back offers the gift, and cancelling it brings up the exit dialog.
		Phone.back(activity);
		assertNotNull(text("超值大赠送"));
		tap("cancel");
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle(0.1);
		assertTrue(logged("DCAgent", "onKillProcessOrExit"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpOpensAndItsCloseButtonClosesIt() {
		startMenu();
		tap("menu_help");
		assertNotNull(text("帮助"));
		tap("cancel");
		assertNull(text("帮助"));
		assertFalse(menu.helpDialog.hasParent());
	}

	@Test
	public void shopSellsTheFourPacksOfScoreTables() {
		startMenu();
		tap("menu_shop");
		for (int i = 0; i < 4; i++) {
			assertNotNull(text(ScoreTables.candyNums[i] + "个"));
			assertNotNull(text(ScoreTables.giftNums[i] + "个"));
			// Prices are divided by 100 for display, so 800 would show as ¥ 8元.
			assertNotNull(text("¥ " + ScoreTables.prices[i] / 100 + "元"));
		}
		int stars = MainActivity.starNum;
		ShopItemGroup pack = find(ShopItemGroup.class, g -> g.count == ScoreTables.candyNums[1]);
		tap(pack);
		// The shop's charge completes later, so this waits for its log line before checking that
		// nothing was credited.
		await(() -> logged("DCVirtualCurrency", "onCharge 2 "));
		Phone.idle(0.1);
		assertEquals(stars, MainActivity.starNum);
		MainActivity.sdkManager.setPaid(true);
		tap(pack);
		// A paid pack adds both its candies and its gift.
		int more = stars + ScoreTables.candyNums[1] + ScoreTables.giftNums[1];
		await(() -> text("你有" + more + "个") != null);
		assertEquals(more, MainActivity.starNum);
		assertEquals(more, prefs().getInt("star_num", 0));
		tap("cancel");
		assertFalse(menu.shopDialog.hasParent());
	}
}
