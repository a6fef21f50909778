// Stand-in for the ad SDK's reward popup settings (the SDK is not rebuilt); each field starts at a
// usable value, so a config needs only what differs.
package com.tapsdk.tapad;

public class RewardConfig {
    public int popupStyle;
    public int turntableTimeoutSeconds = 10;
    public long rotationDuration = 3000;
    public long rotationEndDelay = 500;
    public NotificationConfig notificationConfig;
    public int offsetSeconds;
    public int experienceSeconds = 15;
    public int downloadSeconds = 5;
    public int cornerPosition = 1;
    public int cornerMargin = 16;
    public String backgroundMotionUrl;
    public int closeMode;
    public int closeDelaySeconds;
    public int giveUpSeconds;
    public String handAnimationUrl;
}
