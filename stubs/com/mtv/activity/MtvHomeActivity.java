/*
 * Stand-in for the MTV (karaoke) module's home screen, which this source doesn't have: a plain
 * screen listing the singers stored.
 */
package com.mtv.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.mtv.coredata.CoreData;

public class MtvHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder sb = new StringBuilder();
        try (Cursor cursor = CoreData.sqLiteUtil.getReadableDatabase().query("singer", new String[]{"name"}, null, null, null, null, "time")) {
            while (cursor.moveToNext()) {
                sb.append(cursor.getString(0)).append('\n');
            }
        }
        TextView tvSingers = new TextView(this);
        tvSingers.setText(sb);
        setContentView(tvSingers);
    }
}
