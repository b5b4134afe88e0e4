/*
 * Stand-in for the VOD module's store, which this source doesn't have: the favourite films and
 * people that the home screen brings from the cloud.
 */
package com.newvod.coredata;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteUtil extends SQLiteOpenHelper {
    public SQLiteUtil(Context context) {
        super(context, "vod.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE fav_people (db TEXT, source INTEGER, id TEXT, talent TEXT, pic TEXT, site TEXT, class_id TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE fav_film (db TEXT, source INTEGER, id TEXT, title TEXT, pic TEXT, play_xml TEXT, remark TEXT, mtype TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearFavPeople() {
        getWritableDatabase().delete("fav_people", null, null);
    }

    public void clearFavFilm() {
        getWritableDatabase().delete("fav_film", null, null);
    }

    public void addFavPeople(String db, int source, String id, String talent, String pic, String site, String classId, long time) {
        ContentValues values = new ContentValues();
        values.put("db", db);
        values.put("source", source);
        values.put("id", id);
        values.put("talent", talent);
        values.put("pic", pic);
        values.put("site", site);
        values.put("class_id", classId);
        values.put("time", time);
        getWritableDatabase().insert("fav_people", null, values);
    }

    public void addFavFilm(String db, int source, String id, String title, String pic, String playXml, String remark, String mtype, long time) {
        ContentValues values = new ContentValues();
        values.put("db", db);
        values.put("source", source);
        values.put("id", id);
        values.put("title", title);
        values.put("pic", pic);
        values.put("play_xml", playXml);
        values.put("remark", remark);
        values.put("mtype", mtype);
        values.put("time", time);
        getWritableDatabase().insert("fav_film", null, values);
    }
}
