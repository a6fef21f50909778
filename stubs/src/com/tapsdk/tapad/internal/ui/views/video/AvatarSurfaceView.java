// Stand-in for the ad SDK's avatar renderer (the SDK is not part of this project): no renderer
// ships; it keeps whether it would render.
package com.tapsdk.tapad.internal.ui.views.video;

import android.content.Context;
import android.view.View;

public class AvatarSurfaceView extends View {
    public boolean rendering;

    public AvatarSurfaceView(Context context) {
        super(context);
    }

    public void resumeRender() {
        rendering = true;
    }

    public void pauseRender() {
        rendering = false;
    }

    public void release() {
        rendering = false;
        setVisibility(GONE);
    }
}
