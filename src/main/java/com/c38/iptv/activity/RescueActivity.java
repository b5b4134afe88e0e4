package com.c38.iptv.activity;

import android.content.Intent;
import android.os.Bundle;

import com.c38.iptv.R;

/**
 * Asks whether to run the rescue update: yes returns RESULT_OK with a data Intent, no cancels.
 */
public class RescueActivity extends BasicTransNavActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue);
        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
