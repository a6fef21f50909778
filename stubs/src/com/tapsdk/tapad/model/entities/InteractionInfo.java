// Stand-in for the ad SDK's entity (the ad service is not rebuilt): how the ad's button acts.
package com.tapsdk.tapad.model.entities;

public class InteractionInfo {
    public int interactionType;
}
