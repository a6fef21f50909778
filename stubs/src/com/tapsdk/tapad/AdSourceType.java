// Stand-in for the ad SDK's ad kinds (the SDK is not part of this project).
package com.tapsdk.tapad;

public enum AdSourceType {
    RewardedAd
}
