// Stand-in for the ad SDK's tracker holder (the ad service is not rebuilt): the ad's exposure
// tracker, and the callback the screen gives it.
package com.tapsdk.tapad.internal.tracker;

public class TapADTrackerObject {
    public ExposureTrackerObject exposureTracker = new ExposureTrackerObject();
    public transient Runnable exposureCallback;
}
