/*
 * Boots the game. onCreate copies saved preferences into static fields, starts the payment SDK and
 * the analytics agent, and on the very first start installs a launcher shortcut. The GameActivity
 * hooks fix the screen to portrait, register textures, fonts, sounds and music under string keys,
 * and open the menu scene once loading completes. Lifecycle callbacks forward pause and resume to
 * DCAgent and stop or restart the background music, each gated on musicMuted. The exit path runs
 * through ExitDialogRunnable and ExitDialogListener.
 */
package com.obsaza.candypopstar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import com.dataeye.DCAgent;
import com.feifan.pay.SDKManager;
import com.orange.audio.music.MusicFactory;
import com.orange.audio.sound.SoundFactory;
import com.orange.engine.camera.ZoomCamera;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.PixelPerfectMode;
import com.orange.engine.options.ScreenOrientation;
import com.orange.res.FontRes;
import com.orange.res.MusicRes;
import com.orange.res.RegionRes;
import com.orange.res.SoundRes;
import com.orange.ui.activity.GameActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.ResourcePaths;
import com.obsaza.candypopstar.scene.MenuScene;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends GameActivity {
	/**
	 * Process-wide state loaded from GamePrefs in onCreate; being static, it outlives activity
	 * recreation but not the process kill in onDestroy.
	 */
	public static SDKManager sdkManager;
	public static boolean musicMuted;
	public static int starNum;
	public static boolean sameDay;
	public static int bestScore;
	/**
	 * firstRun starts false and firstPlay starts true; onCreate overwrites both.
	 */
	public static boolean firstRun, firstPlay = true;

	static {
		// Runs on class load, before any native method below can be called; a missing library
		// makes the class initialisation fail.
		System.loadLibrary("candy-jni");
	}

	public static boolean isSameDay(String date) {
		DateFormat formatter = new SimpleDateFormat("yyyy:MM:dd", Locale.CHINA);
		try {
			formatter.parse(date);
			// The pattern uses colons, so the stored text must match today's formatted value
			// exactly; a string that parses but differs in padding counts as another day.
			String today = formatter.format(new Date());
			if (!today.equals(date)) {
				sameDay = false;
			} else {
				sameDay = true;
			}
		} catch (ParseException e) {
		}
		// If parsing failed, sameDay keeps its previous value, which is false on the first call.
		return sameDay;
	}

	public native static String KA(final String str);

	public native static String b();

	public native static String a();

	public native static String KL(final String str);

	public void showExitDialog() {
		// Dialogs must be built on the UI thread; runOnUiThread runs the runnable at once when
		// already there and posts it otherwise.
		runOnUiThread(new ExitDialogRunnable(this));
	}

	public void createShortcut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的标题
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R$string.app_name));
		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R$drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// Asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		// 快捷方式的动作
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// The shortcut relaunches this activity.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		sendBroadcast(shortcut);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String date = GamePrefs.getTodayDate(MainActivity.this);
		// isSameDay stores its result in sameDay, so the return value is not needed here.
		isSameDay(date);
		// firstRun holds the isPay flag, not a first-launch flag.
		firstRun = GamePrefs.isPay(MainActivity.this);
		firstPlay = GamePrefs.isFirstPlay(this);
		sdkManager = SDKManager.getInstance(this);
		sdkManager.online(this);
		musicMuted = GamePrefs.isSoundOff(MainActivity.this);
		starNum = GamePrefs.getStarNum(MainActivity.this);
		bestScore = GamePrefs.getBestScore(this);
		DCAgent.setReportMode(1);
		DCAgent.setDebugMode(true);
		// Runs once per install: the flag is cleared right after the shortcut is made, and the
		// slot count starts at 2.
		if (GamePrefs.isFirstStart(MainActivity.this)) {
			createShortcut();
			GamePrefs.setFirstStart(MainActivity.this, false);
			GamePrefs.setSlotNum(MainActivity.this, 2);
		}
	}

	protected PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions() {
		PixelPerfectEngineOptions engineOptions = new PixelPerfectEngineOptions(
				this, ZoomCamera.class);
		engineOptions.setScreenOrientation(ScreenOrientation.PORTRAIT_FIXED);
		engineOptions.setPixelPerfectMode(PixelPerfectMode.CHANGE_HEIGHT);

		return engineOptions;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Killing the process after super.onDestroy means every static field above is reloaded on
		// the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	protected void onLoadComplete() {
		// Called once loading completes; the music key played here is the one registered in
		// onLoadResources.
		startScene(MenuScene.class);
		if (!musicMuted) {
			MusicRes.playMusic("music", true);
		}
	}

	protected void onLoadResources() {
		// Every font and sound gets a string key such as font_menu or pop_star, and later lookups
		// use the same key, as playMusic does with music.
		RegionRes.loadTexturesFromAssets(ResourcePaths.xmlPaths);

		FontRes.loadFont(
				1028,
				1028,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				75.0f, true, Color.WHITE, "font_menu");
		FontRes.loadFont(1028, 1028, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 75.0F, true, Color.WHITE, "font_menu_shop");
		FontRes.loadFont(
				1028,
				1028,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				75.0f, true, Color.GRAY, "font_menu_gray");

		FontRes.loadFont(
				1028,
				512,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				50.0f, true, Color.WHITE, "font_shop");
		FontRes.loadFont(
				512,
				512,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				44.0f, true, 0xaaff9400, "font_shop_btn");
		FontRes.loadFont(
				1028,
				1028,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				84.0f, true, Color.WHITE, "font_shop_star");

		FontRes.loadFont(1028, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 64.0F, true, Color.WHITE, "font_ok_btn");
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 35.0F, true, Color.WHITE, "font_resume_small");
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 42.0F, true, 0xffff9400, "font_shop_contact");

		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 36.0F, true, Color.WHITE, "font_help");
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.NORMAL), 20.0F, true, 0x66ff9400, "font_hide");
		FontRes.loadFont(
				512,
				512,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				55.0f, true, Color.WHITE, "main_font");
		FontRes.loadFont(1028, 1028, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 100.0F, true, Color.WHITE, "font_level");
		FontRes.loadFont(1028, 1028, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 70.0F, true, Color.WHITE, "font_tip");

		FontRes.loadFont(
				1028,
				1028,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				80.0f, true, Color.YELLOW, "score_font");
		FontRes.loadFont(
				512,
				512,
				Typeface.createFromAsset(this.getAssets(), "fonts/zt.ttf"),
				60.0f, true, Color.YELLOW, "score_mover_font");
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 32.0F, true, Color.WHITE, "font_star_num");
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 50.0F, true, Color.WHITE, "font_high_score");
		FontRes.loadFont(512, 512, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 30.0F, true, Color.WHITE, "font_slot");

		// The base path is set before loading, so each file name below resolves under mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		SoundRes.loadSoundFromAssets("pop_star", "pop_star.mp3");
		SoundRes.loadSoundFromAssets("fireworks_01", "fireworks_01.mp3");
		SoundRes.loadSoundFromAssets("fireworks_02", "fireworks_02.mp3");
		SoundRes.loadSoundFromAssets("fireworks_03", "fireworks_03.mp3");
		SoundRes.loadSoundFromAssets("applause", "applause.mp3");
		SoundRes.loadSoundFromAssets("Props_Bomb", "Props_Bomb.ogg");
		SoundRes.loadSoundFromAssets("game_over", "game_over.ogg");
		SoundRes.loadSoundFromAssets("combo_1", "combo_1.ogg");
		SoundRes.loadSoundFromAssets("combo_2", "combo_2.ogg");
		SoundRes.loadSoundFromAssets("combo_3", "combo_3.ogg");
		SoundRes.loadSoundFromAssets("go", "go.ogg");
		SoundRes.loadSoundFromAssets("readygo", "readygo.ogg");

		MusicFactory.setAssetBasePath("mfx/");
		MusicRes.loadMusicFromAssets("music", "music.ogg");
		MusicRes.setVolume(0.3f);
	}

	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}

	protected synchronized void onResume() {
		super.onResume();
		DCAgent.onResume(this);
		// Music restarts on resume and pauses in onStop, each time reading musicMuted, so a mute
		// change takes effect at the next transition.
		if (!musicMuted) {
			MusicRes.playMusic("music", true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!musicMuted) {
			MusicRes.pauseMusic("music");
		}
	}
}
