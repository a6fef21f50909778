// Stand-in for the ad SDK's settings (the SDK is not part of this project): whether a reward
// video may be skipped before the reward (after a confirmation), and how much of the incentive
// time a video must play for its end to earn the reward.
package com.tapsdk.tapad;

public class TapAdConfig {
    public boolean skippableBeforeReward = true;
    public int minPlayPercent = 50;
}
