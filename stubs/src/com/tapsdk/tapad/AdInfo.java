// Stand-in for the ad SDK's flattened app info that the reward popup shows (the SDK is not rebuilt).
package com.tapsdk.tapad;

public class AdInfo {
    public boolean isDownloadAd;
    public String appIconUrl;
    public String appTitle;
    public String appDesc;
}
