// Stand-in for the ad SDK's in-app notification settings (the SDK is not rebuilt).
package com.tapsdk.tapad;

public class NotificationConfig {
    /** Top margin in dp. */
    public int topMargin;
    /** Time before a scheduled notification shows. */
    public int delaySeconds;
    /** Time the notification stays; 0 keeps it. */
    public int durationSeconds;
    /** Vibration when it shows, in ms; 0 for none. */
    public long vibrateMs;
}
