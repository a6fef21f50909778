/*
 * Gives demo screens one helper that sets the support action bar's title from a string resource,
 * and does nothing when the screen has no action bar.
 */
package com.torlenix.ad.demo.views;

import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the demo screens.
 */
public class BaseActivity extends AppCompatActivity {

    protected void setCustomActionBarTitleTextResource(@StringRes int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }
}
