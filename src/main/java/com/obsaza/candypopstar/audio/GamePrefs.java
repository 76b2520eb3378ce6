/*
 * Stores the game's settings and progress as key-value pairs in one private shared-preferences
 * file named "Data". Each setter opens the file, writes one key (or the whole board) through an
 * editor and commits it at once, and each getter reads one key with its own default for when
 * nothing was ever written. The board is kept cell by cell under "row_column" keys in the same
 * file as the other values, so saveGrid and loadGrid must agree on that naming and size.
 */
package com.obsaza.candypopstar.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsaza.candypopstar.ui.Star;

public class GamePrefs {
	/**
	 * 保存当前游戏最高分
	 */
	public static void setBestScore(Context context, int bestScore) {
		// Mode 0 is Context.MODE_PRIVATE, and every method opens this same "Data" file, so all
		// keys in this class share one namespace.
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("best_score", bestScore);
		// commit writes before returning rather than in the background; its boolean result is
		// ignored.
		editor.commit();
	}

	/**
	 * 音效是否开启
	 * */
	public static void setSoundOff(Context context, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sound_off", flag);
		editor.commit();
	}

	// //////////////////////////////////////////
	// shared preferences - wrapper for the game board state
	// /////////////////////////////////////////
	public static void saveGrid(Context context, Star[][] grid) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor ed = prefs.edit();
		// Each cell must be non-null because its color is read directly; the inner bound is
		// grid[i].length, so each row is saved at its own length.
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				// Key example: the cell at row 3, column 7 is stored as "3_7" holding that cell's
				// color int.
				ed.putInt(i + "_" + j, grid[i][j].color);
			}
		}
		ed.commit();
	}

	public static Integer[][] loadGrid(Context context) {
		// The size is fixed at 10 by 10 whatever was saved: cells outside it are never read, and a
		// cell that was never saved reads back as 0, the color GameScene counts as an empty cell.
		Integer[][] grid = new Integer[10][10];
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				grid[i][j] = prefs.getInt(i + "_" + j, 0);
			}
		}
		return grid;
	}

	// ////////////////////////////////////////
	// 是否第一次游戏
	// /////////////////////////////////////
	public static boolean isFirstPlay(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// Stays true until setFirstPlay stores a value.
		return prefs.getBoolean("first_play", true);
	}

	/***
	 * 存储运行状态
	 */
	public static void setFirstStart(Context context, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("first_start", flag);
		editor.commit();
	}

	/**
	 * 读取最高分
	 * */
	public static int getBestScore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		return prefs.getInt("best_score", 0);
	}

	/**
	 * 读取游戏当前解锁到达的关卡
	 * */
	public static int getGameLevel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		return prefs.getInt("game_level", 1);
	}

	/***
	 * 是否第一次运行
	 */
	public static boolean isFirstStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// first_start is a separate key from first_play; the two flags are set and read
		// independently.
		return prefs.getBoolean("first_start", true);
	}

	/**
	 * 存储游戏解锁关卡
	 * */
	public static void setGameLevel(Context context, int level) {
		// Stores the level that getGameLevel returns, which falls back to 1 when nothing was
		// saved; GameScene writes its current level here on every pause.
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("game_level", level);
		editor.commit();
	}

	/**
	 * 存储游戏当前关卡的目标分数
	 * */
	public static void setGameTaskScore(Context context, int taskScore) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("game_task_score", taskScore);
		editor.commit();
	}

	/**
	 * 读取游戏当前关卡的目标
	 * */
	public static int getGameTaskScore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// A missing key gives 1000, the same target GameScene uses for a new game.
		return prefs.getInt("game_task_score", 1000);
	}

	/**
	 * 存储游戏当前任务的已获得分数
	 * */
	public static void setGamePlayScore(Context context, int playScore) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("game_play_score", playScore);
		editor.commit();
	}

	/**
	 * 读取游戏当前任务的已获得分数
	 * */
	public static int getGamePlayScore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		return prefs.getInt("game_play_score", 0);
	}

	/**
	 * 存储星星数量
	 * */
	public static void setStarNum(Context context, int starNum) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("star_num", starNum);
		editor.commit();
	}

	/**
	 * 存储 slot 次数
	 * */
	public static void setSlotNum(Context context, int slotNum) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("slot_num", slotNum);
		editor.commit();
	}

	/***
	 * 存储是否第一次游戏
	 */
	public static void setFirstPlay(Context context, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("first_play", flag);
		editor.commit();
	}

	/**
	 * 读取音效是否开启
	 * */
	public static boolean isSoundOff(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// Defaults to false, so sound counts as on until setSoundOff stores true.
		return prefs.getBoolean("sound_off", false);
	}

	/**
	 * 读取星星数量
	 * */
	public static int getStarNum(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// With no saved count the player starts with 20 stars.
		return prefs.getInt("star_num", 20);
	}

	/**
	 * 读取游戏付费
	 * */
	public static boolean isPay(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		return prefs.getBoolean("is_pay", false);
	}

	/**
	 * 读取 slot 次数
	 * */
	public static int getSlotNum(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// Defaults to 2 when no value was ever stored.
		return prefs.getInt("slot_num", 2);
	}

	// 存储付费
	public static void setPay(Context context, boolean flag) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_pay", flag);
		editor.commit();
	}

	// 读取时间
	public static String getTodayDate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Data", 0);
		// This class has no setter for "is_today"; whatever string is stored there is returned as
		// is.
		return prefs.getString("is_today", "");
	}

}
