// Stand-in for the ad SDK's close confirmation (the SDK is not part of this project): asks
// whether to leave the reward video and offers continue, more ads and close. More ads stays open
// until the listener says there is none (noMoreAd, moreAdButton hidden).
package com.tapsdk.tapad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tapsdk.tapad.model.entities.AdInfo;

@SuppressWarnings("deprecation")
public class PermissionDialogFragment extends DialogFragment {
    public Runnable onDismissAction;
    public boolean noMoreAd;
    public View moreAdButton;
    private PermissionDialogListener listener;
    private String message;

    public static PermissionDialogFragment newInstance(PermissionDialogListener listener, AdInfo adInfo,
                                                       boolean noMoreAd, String message) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.listener = listener;
        fragment.noMoreAd = noMoreAd;
        fragment.message = message;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.tapad_reward_close_confirm) : message)
                .setPositiveButton(R.string.tapad_reward_dialog_continue, (d, which) -> listener.onContinue())
                .setNegativeButton(R.string.tapad_btn_close, (d, which) -> listener.onClose())
                .setNeutralButton(R.string.tapad_reward_more_ads, null)
                .create();
        dialog.setOnShowListener(d -> {
            moreAdButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            moreAdButton.setVisibility(noMoreAd ? View.GONE : View.VISIBLE);
            // set here, not as the button's listener, so that the dialog stays open
            moreAdButton.setOnClickListener(v -> listener.onRequestMoreAd());
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissAction != null) {
            onDismissAction.run();
        }
    }

    public interface PermissionDialogListener {
        void onContinue();

        void onRequestMoreAd();

        void onClose();
    }
}
