// Stand-in for the ad SDK's remote settings (the ad service is not rebuilt): the service sends no
// settings here, so every key reads as the caller's default.
package com.tapsdk.tapad;

public class RemoteConfig {
    public static <T> T get(String key, Class<T> type, T defaultValue) {
        return defaultValue;
    }
}
