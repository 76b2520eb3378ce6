/*
 * Plays the lottery dialog from the menu. A spin costs one spin and lands the pointer on a slot
 * whose prize is paid in stars. With zero spins, the dialog offers three spin packs instead. The
 * charge handler adds spins only for a paid result. assertSpins checks that the dialog's count,
 * the saved slot_num, the shown number and which buttons are visible all agree.
 */
package com.obsaza.candypopstar.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.ui.AppTestBase;

import org.junit.Test;

public class LotteryJobsTest extends AppTestBase {
	private static final String PAID = "{\"resultCode\":0,\"desc\":\"paid\",\"money\":4}";

	private LotteryDialog open(int spins) {
		prefs().edit().putBoolean("first_start", false).putInt("slot_num", spins).commit();
		if (activity == null) {
			start();
		}
		tap("menu_lottery");
		return find(LotteryDialog.class);
	}

	private void assertSpins(LotteryDialog lottery, int spins) {
		assertEquals(spins, lottery.slotNum);
		assertEquals(spins, prefs().getInt("slot_num", -1));
		assertEquals(spins + "", lottery.slotNumText.getText().toString());
		assertEquals(spins > 0, sprite("Lucky_btn0") != null);
		for (String pack : new String[] { "buy_3_time", "buy_5_time", "buy_10_time" }) {
			assertEquals(spins == 0, sprite(pack) != null);
		}
	}

	@Test
	public void lotterySpinsForPrizesAndSellsSpins() {
		LotteryDialog lottery = open(5);
		assertSpins(lottery, 5);
		int stars = MainActivity.starNum;
		tap("Lucky_btn0");
		assertSpins(lottery, 4);
		int target = lottery.targetSteps;
		// Each spin targets 32 to 62 steps, which is at least two full laps of the 16 slots.
		assertTrue(target >= 32 && target <= 62);
		// A tap while the wheel turns neither spends a spin nor changes the target.
		tap("Lucky_btn0");
		assertSpins(lottery, 4);
		assertEquals(target, lottery.targetSteps);
		await(() -> lottery.spinSteps == 0);
		// The last step pays the prize within the same engine tick.
		synchronized (activity.getEngine()) {
			// The pointer stops on slot target % 16; for example, 40 steps stop on slot 8.
			int slot = target % 16, prize = LotteryDialog.prizePoints[slot];
			assertEquals(target, lottery.spinIndex);
			assertEquals(lottery.slots[slot].getX(), lottery.pointer.getX(), 0.01);
			assertEquals(lottery.slots[slot].getY(), lottery.pointer.getY(), 0.01);
			assertEquals(stars + prize, MainActivity.starNum);
			assertEquals(stars + prize, prefs().getInt("star_num", 0));
			String shown = lottery.resultText.getText().toString();
			assertTrue(shown, prize > 0 ? shown.endsWith("兑换了" + prize + "个糖果") : shown.equals("手气有点背，再来"));
		}
		tap("cancel");
		assertFalse(lottery.hasParent());

		LotteryDialog empty = open(0);
		assertSpins(empty, 0);
		MainActivity.sdkManager.setPaid(true);
		tap("buy_10_time");
		assertSpins(empty, 10);
		tap("cancel");
		assertNull(find(LotteryDialog.class));
	}

	@Test
	public void chargeHandlerCreditsPaidPacksOnly() {
		LotteryDialog lottery = open(0);
		// Message what 1 credits 3 spins and what 2 credits 5, as the counts 0, 3, 8 show.
		lottery.chargeHandler.handleMessage(Message.obtain(null, 1, PAID));
		assertSpins(lottery, 3);
		lottery.chargeHandler.handleMessage(Message.obtain(null, 2, PAID));
		assertSpins(lottery, 8);
		// A nonzero resultCode and a body that is not JSON both leave the count at 8.
		lottery.chargeHandler.handleMessage(Message.obtain(null, 3, PAID.replace(":0", ":1")));
		lottery.chargeHandler.handleMessage(Message.obtain(null, 3, "paid"));
		assertSpins(lottery, 8);
	}
}
