// Stand-in for the ad SDK's close reason (the SDK is not part of this project): the reward
// screen closes without one.
package com.tapsdk.tapad;

public class CloseReason {
}
