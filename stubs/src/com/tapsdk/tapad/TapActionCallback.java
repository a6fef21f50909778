// Stand-in for the ad SDK's banner action callback (the SDK is not part of this project): true
// when the screen took the action over.
package com.tapsdk.tapad;

public interface TapActionCallback {
    boolean onAction(String reason);
}
