/*
 * Opens the app's SQLite database at version 1, creating on first open one table of course
 * reminder rows keyed by an autoincrement _id, and hands back every row through select.
 */
package com.norratec.yzjyteacher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地保存的课程提醒消息.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
	private static final String TABLE = "msg_tixing";
	public DatabaseHelper(Context context) {
		super(context, "yzjyteacher.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement, primitive_id integer, "
				+ "teacher text, student text, time_begin integer, time_end text, orgnazation text, course text, "
				+ "course_content text, address text, status integer, is_read integer, time_current text, "
				+ "studentIconURL text, orgPhotoURL text)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	public Cursor select(SQLiteDatabase db) {
		// Null columns, selection, grouping and order return every column of every row in whatever
		// order SQLite gives; the caller owns and closes the cursor.
		return db.query(TABLE, null, null, null, null, null, null);
	}
}
