// Stand-in for the ad SDK's playback event (the SDK is not part of this project): the screen is
// gone, its controllers stop.
package com.tapsdk.tapad;

public class DestroyEvent {
}
