/*
 * Stand-in for the VOD module's newer home screen, which this source doesn't have: the same plain
 * screen as VodTypeGridActivity.
 */
package com.newvod.activity;

public class VodHomeActivity extends VodTypeGridActivity {
}
