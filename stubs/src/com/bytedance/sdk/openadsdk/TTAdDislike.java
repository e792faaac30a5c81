/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * The ad's own dislike dialog: the user picks one of the ad's reasons, and the pick goes to
 * onSelected.
 */
public class TTAdDislike {
    private final Activity mActivity;
    private final DislikeInfo mDislikeInfo;
    private DislikeInteractionCallback mCallback;

    TTAdDislike(Activity activity, DislikeInfo dislikeInfo) {
        mActivity = activity;
        mDislikeInfo = dislikeInfo;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        mCallback = callback;
    }

    public void showDislikeDialog() {
        List<FilterWord> words = mDislikeInfo.getFilterWords();
        String[] reasons = new String[words.size()];
        for (int i = 0; i < reasons.length; i++) {
            reasons[i] = words.get(i).getName();
        }
        new AlertDialog.Builder(mActivity)
                .setItems(reasons, (dialog, which) -> {
                    if (mCallback != null) {
                        mCallback.onSelected(which, reasons[which], false);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (mCallback != null) {
                        mCallback.onCancel();
                    }
                })
                .show();
        if (mCallback != null) {
            mCallback.onShow();
        }
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
