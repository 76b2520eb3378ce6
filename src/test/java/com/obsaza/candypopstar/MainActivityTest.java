/*
 * Drives MainActivity through Robolectric. It covers the first start's launcher shortcut broadcast
 * and default spins, and a later create reading the saved preferences into MainActivity's static
 * fields. It also covers the date check, resource loading, music across the lifecycle, and the
 * refused serial check. Static fields of MainActivity carry over from one create to the next, so
 * tests set the ones they depend on before starting.
 */
package com.obsaza.candypopstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.obsaza.candypopstar.scene.MenuScene;
import com.obsaza.candypopstar.ui.AppTestBase;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.res.FontRes;
import com.orange.res.MusicRes;
import com.orange.res.RegionRes;
import com.orange.res.SoundRes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import host.Phone;

public class MainActivityTest extends AppTestBase {
	private static String today() {
		// Formats today the way the test stores is_today, so isSameDay sees it as today.
		return new SimpleDateFormat("yyyy:MM:dd", Locale.CHINA).format(new Date());
	}

	private static List<Intent> sent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	private float y(String region) {
		return sprite(region).getY();
	}

	@Test
	public void firstStartAddsOneShortcutAndTwoSpinsThenStartsReadThePrefs() {
		start();
		assertEquals(1, sent().size());
		Intent shortcut = sent().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Candy Pop Star", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.obsaza.candypopstar:drawable/icon", icon.resourceName);
		assertEquals(2, prefs().getInt("slot_num", 0));

		close();
		prefs().edit().putBoolean("is_pay", true).putBoolean("first_play", false).putBoolean("sound_off", false)
				.putInt("star_num", 77).putInt("best_score", 1234).putString("is_today", today()).commit();
		// Cleared so that the assert below shows create recomputed it from is_today.
		MainActivity.sameDay = false;
		// onCreate alone: the menu's serial check would mute the music again.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		// Still one broadcast: a start that is not the first adds no second shortcut.
		assertEquals(1, sent().size());
		assertTrue(MainActivity.firstRun);
		assertFalse(MainActivity.firstPlay);
		assertFalse(MainActivity.musicMuted);
		assertEquals(77, MainActivity.starNum);
		assertEquals(1234, MainActivity.bestScore);
		assertTrue(MainActivity.sameDay);
	}

	@Test
	public void isSameDayIsTrueOnlyForTodayAndKeepsItsAnswerForBadText() {
		assertTrue(MainActivity.isSameDay(today()));
		// Text that is not a date still gives true here, while another real date or an empty
		// string gives false.
		assertTrue(MainActivity.isSameDay("no date"));
		assertFalse(MainActivity.isSameDay("2001:02:03"));
		assertFalse(MainActivity.isSameDay(""));
	}

	@Test
	public void loadingOpensTheMenuAndTheLifecyclePlaysAndPausesMusic() {
		start();
		assertTrue(top() instanceof MenuScene);
		for (String region : new String[] { "bg_mainscene", "red", "rotate10" }) {
			assertNotNull(RegionRes.getRegion(region));
		}
		assertNotNull(FontRes.getFont("font_slot"));
		assertTrue(SoundRes.isLoaded("readygo"));
		assertTrue(MusicRes.isLoaded("music"));
		// Right after start, the music plays exactly when it is not muted.
		assertEquals(!MainActivity.musicMuted, MusicRes.isPlaying("music"));
		// Unmuting by hand lets the restart and resume show that the lifecycle starts the music
		// again.
		MainActivity.musicMuted = false;
		controller.pause().stop().restart().resume();
		assertTrue(MusicRes.isPlaying("music"));
		controller.pause().stop();
		assertFalse(MusicRes.isPlaying("music"));
	}

	@Test
	public void serialCheckRefusesMovesTheMenuOffScreenMutesAndEndsTheProcess() {
		start();
		// The refused check moves the menu buttons far above the screen, to negative y.
		assertEquals(-1600, y("menu_new"), 0.01);
		assertEquals(-1450, y("menu_resume_off"), 0.01);
		assertEquals(-1600, y("zunx"), 0.01);
		assertTrue(MainActivity.musicMuted);
		assertFalse(MusicRes.isPlaying("music"));
		// The process is killed some time after start, so this polls for up to 1.5 seconds.
		assertTrue(Phone.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 1.5));
		assertNotNull(find(BatchedSpriteParticleSystem.class));
	}
}
