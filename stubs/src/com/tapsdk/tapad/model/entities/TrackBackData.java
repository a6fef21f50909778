// Stand-in for the ad SDK's entity (the ad service is not rebuilt): the value the service wants back in reports.
package com.tapsdk.tapad.model.entities;

public class TrackBackData {
    public String value;

    public TrackBackData(String value) {
        this.value = value;
    }
}
