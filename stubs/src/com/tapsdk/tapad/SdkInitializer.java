// Stand-in for the ad SDK's initialisation (the SDK is not part of this project): keeps the
// application context the first screen gives it.
package com.tapsdk.tapad;

import android.content.Context;

public enum SdkInitializer {
    INSTANCE;

    Context appContext;

    public void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
