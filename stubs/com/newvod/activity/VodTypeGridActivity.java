/*
 * Stand-in for the VOD module's catalogue screen, which this source doesn't have: a plain screen
 * showing the product it was opened with.
 */
package com.newvod.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VodTypeGridActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvProduct = new TextView(this);
        tvProduct.setText(getIntent().getIntExtra("PRODUCT_TYPE", -1) + " " + getIntent().getStringExtra("DB_SOURCE") + " " + getIntent().getStringExtra("ROOT_URL"));
        setContentView(tvProduct);
    }
}
