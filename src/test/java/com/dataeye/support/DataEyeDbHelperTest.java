/*
 * Checks that the database helper ends with exactly two empty log tables. This holds both on a
 * fresh install and when the helper opens a file left at version 7 that holds another table and a
 * row of data. Each case opens through openDatabase, lists the tables whose names share the
 * prefix, and closes through closeDatabase.
 */
package com.dataeye.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataEyeDbHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void createsTheLogTables() {
		assertLogTablesOnlyAndEmpty();
	}

	@Test
	public void version7IsReplacedByTheLogTables() {
		// A version 7 file under the helper's file name, holding one table that must vanish and a
		// log row that must not survive.
		SQLiteOpenHelper old = new SQLiteOpenHelper(context, "dataeye_database.db", null, 7) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE dataeye_device (_id INTEGER PRIMARY KEY, device TEXT)");
				db.execSQL("CREATE TABLE dataeye_agenda_log (_id INTEGER PRIMARY KEY, data TEXT)");
				db.execSQL("INSERT INTO dataeye_agenda_log (data) VALUES (?)",
						new Object[] { "old" });
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		SQLiteDatabase db = old.getWritableDatabase();
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "dataeye_agenda_log"));
		// Closing releases the file so the helper can open and rebuild it.
		old.close();
		assertLogTablesOnlyAndEmpty();
	}

	private void assertLogTablesOnlyAndEmpty() {
		DataEyeDbHelper helper = new DataEyeDbHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		List<String> tables = new ArrayList<>();
		String sql = "SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ? ORDER BY name";
		try (Cursor c = db.rawQuery(sql, new String[] { "table", "dataeye%" })) {
			while (c.moveToNext()) {
				tables.add(c.getString(0));
			}
		}
		assertEquals(List.of("dataeye_agenda_log", "dataeye_history_log"), tables);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "dataeye_agenda_log"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "dataeye_history_log"));
		helper.closeDatabase(db);
	}
}
