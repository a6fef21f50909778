// Stand-in for the ad SDK's entity (the ad service is not rebuilt): one highlight tag of the ad.
package com.tapsdk.tapad.model.entities;

public class TagDetail {
    public String text;

    public TagDetail(String text) {
        this.text = text;
    }
}
