/*
 * Opens the chat database, whose one table has an auto-incremented id and three text columns;
 * onCreate() builds that table only when the database file is first made.
 */
package com.elsanix.myframe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of ChatHelper: table tablelist (id, item1, item2, item3).
 */
public class ChatSQL extends SQLiteOpenHelper {

	public ChatSQL(Context context) {
		super(context, "tablelist.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE tablelist (id INTEGER PRIMARY KEY AUTOINCREMENT, item1 TEXT, item2 TEXT, item3 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
