// Stand-in for the ad SDK's extra config of an ad (the SDK is not rebuilt), read from the ad's
// extra JSON: {"enabled": true, "iconUrl": "..."}.
package com.tapsdk.tapad;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdExtraConfig {
    public static final AdExtraConfig DEFAULT = new AdExtraConfig();

    /** The ad's click accelerates the reward through the popup. */
    public boolean enabled;
    public String iconUrl;

    /** DEFAULT for an empty or unreadable extra. */
    public static AdExtraConfig parse(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return DEFAULT;
        }
        try {
            JSONObject json = new JSONObject(extra);
            AdExtraConfig config = new AdExtraConfig();
            config.enabled = json.optBoolean("enabled");
            config.iconUrl = json.optString("iconUrl", null);
            return config;
        } catch (JSONException e) {
            return DEFAULT;
        }
    }
}
