// Stand-in for the ad SDK's close dialog styling (the SDK is not part of this project): while the
// reward can still be had, the continue button says so.
package com.tapsdk.tapad;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public class CloseDialogStyler {
    public static void apply(Dialog dialog, int type) {
        View view = dialog.findViewById(R.id.tapad_reward_dialog_continue);
        if (view instanceof TextView) {
            ((TextView) view).setText(R.string.tapad_reward_dialog_continue_reward);
        }
    }
}
