package com.tapsdk.tapad.stub.activity;

import android.animation.AnimatorListenerAdapter;

/**
 * The cover's fade-in listener. Nothing is due when the fade-in ends: it leaves the cover fully
 * shown. Being set, it replaces any listener an earlier animation left on the cover's animator.
 */
final class CoverFadeInListener extends AnimatorListenerAdapter {
}
