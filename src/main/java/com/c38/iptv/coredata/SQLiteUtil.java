/*
 * Keeps favourite live channels as a one-column table keyed by favKey and returns them in the
 * order they were added. Adding a key twice keeps a single row, and deleting or clearing removes
 * rows only.
 */
package com.c38.iptv.coredata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The live channels' favourites, one row per channel favKey.
 */
public class SQLiteUtil extends SQLiteOpenHelper {
    public SQLiteUtil(Context context) {
        super(context, "iptv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making fav_key the primary key, together with CONFLICT_IGNORE in addFav, turns a
        // repeated add into a no-op.
        db.execSQL("CREATE TABLE fav (fav_key TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> getFav() {
        List<String> favs = new ArrayList<>();
        // Ordering by rowid gives the keys in insertion order; try-with-resources closes the
        // cursor.
        try (Cursor cursor = getReadableDatabase().query("fav", new String[]{"fav_key"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                favs.add(cursor.getString(0));
            }
        }
        return favs;
    }

    public void addFav(String key) {
        ContentValues values = new ContentValues();
        values.put("fav_key", key);
        getWritableDatabase().insertWithOnConflict("fav", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delFav(String key) {
        getWritableDatabase().delete("fav", "fav_key=?", new String[]{key});
    }

    /**
     * Deletes every row but keeps the table.
     */
    public void clearFav() {
        getWritableDatabase().delete("fav", null, null);
    }
}
