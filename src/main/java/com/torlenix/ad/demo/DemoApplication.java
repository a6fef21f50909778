package com.torlenix.ad.demo;

import android.app.Application;

import com.torlenix.ad.demo.utils.AdSpaceIdParser;

/**
 * Reads the ad space ids before any screen asks for them.
 */
public class DemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdSpaceIdParser.setup(this);
    }
}
