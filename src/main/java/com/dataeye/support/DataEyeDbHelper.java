/*
 * Owns the SDK's SQLite file. Creating it makes the agenda log and history log tables, and
 * upgrading from any version below 8 drops older tables and rebuilds those two empty. openDatabase
 * hands out a writable handle, which closeDatabase releases.
 */
package com.dataeye.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite工具类
 */
public class DataEyeDbHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "dataeye_database.db";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DB_VERSION = 8;
	
	private final String dropAgendaLogSql = "DROP TABLE IF EXISTS dataeye_agenda_log";
	
	private final String dropHistoryLogSql = "DROP TABLE IF EXISTS dataeye_history_log";
	
	private final String dropDeviceSql = "DROP TABLE IF EXISTS dataeye_device";
	
	private final String dropUserSql = "DROP TABLE IF EXISTS dataeye_user";
	
	private final String dropOnlineSql = "DROP TABLE IF EXISTS dataeye_online";
	
	private final String dropPaymentSql = "DROP TABLE IF EXISTS dataeye_payment";
	
	private final String dropOssSql = "DROP TABLE IF EXISTS dataeye_oss";
	
	private final String dropEventSql = "DROP TABLE IF EXISTS dataeye_event";
	
	private final String dropErrorReportSql = "DROP TABLE IF EXISTS dataeye_error_report";
	
	/**
	 * Every column defaults to empty text, so inserts may omit any of them.
	 */
	private final String createAgendaLogSql = "CREATE TABLE dataeye_agenda_log  ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, type"
			+ " VARCHAR not null default '' , "
			+ "account_id"
			+ " VARCHAR not null default '' , "
			+ "agenda_data"
			+ " TEXT not null default ''   )";
	
	private final String createHistoryLogSql = "CREATE TABLE dataeye_history_log  ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data"
			+ " VARCHAR not null default ''   )";
	
	/**
	 * 构造方法
	 */
	public DataEyeDbHelper(final Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	private void recreateAgendaLogTable(SQLiteDatabase db) {
		// Dropping first lets the same helper serve both creation and upgrade without a
		// table-exists error.
		db.execSQL(dropAgendaLogSql);
		db.execSQL(createAgendaLogSql);
	}
	
	private void recreateHistoryLogTable(SQLiteDatabase db) {
		db.execSQL(dropHistoryLogSql);
		db.execSQL(createHistoryLogSql);
	}
	
	public SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		try {
			// Any failure opening the file is swallowed and null is returned, so callers must
			// check the result.
			db = this.getWritableDatabase();
		} catch (Exception e) {
		}
		
		return db;
	}
	
	public void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		recreateAgendaLogTable(db);
		recreateHistoryLogTable(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades starting at version 8 or later change nothing; earlier ones also lose every
		// stored log row, since both tables are dropped and recreated.
		if(oldVersion < 8){
			db.execSQL(dropDeviceSql);
			db.execSQL(dropUserSql);
			db.execSQL(dropOnlineSql);
			db.execSQL(dropPaymentSql);
			db.execSQL(dropOssSql);
			db.execSQL(dropEventSql);
			db.execSQL(dropErrorReportSql);
			
			recreateAgendaLogTable(db);
			recreateHistoryLogTable(db);
		}
	}
	
}
