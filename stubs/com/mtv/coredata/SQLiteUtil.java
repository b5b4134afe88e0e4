/*
 * Stand-in for the MTV (karaoke) module's store, which this source doesn't have: the singers
 * fetched by the home screen.
 */
package com.mtv.coredata;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteUtil extends SQLiteOpenHelper {
    public SQLiteUtil(Context context) {
        super(context, "mtv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE singer (kind INTEGER, singer_id TEXT, name TEXT, img TEXT, singer_name TEXT, type TEXT, area TEXT, genre TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Empties what the last run fetched. */
    public void clearAllTempTable() {
        getWritableDatabase().delete("singer", null, null);
    }

    public void addPeople(int kind, String singerId, String name, String img, String singerName, String type, String area, String genre, long time) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("singer_id", singerId);
        values.put("name", name);
        values.put("img", img);
        values.put("singer_name", singerName);
        values.put("type", type);
        values.put("area", area);
        values.put("genre", genre);
        values.put("time", time);
        getWritableDatabase().insert("singer", null, values);
    }
}
