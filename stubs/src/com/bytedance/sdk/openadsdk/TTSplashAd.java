/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A splash ad: onAdShow once its view is shown, onAdClicked on a click, and onAdTimeOver when the
 * countdown ends, unless setNotAllowSdkCountdown was called or the view is gone by then.
 */
public class TTSplashAd {
    static final long COUNTDOWN_MS = 3000;

    private final FrameLayout mView;
    private AdInteractionListener mListener;
    private boolean mSdkCountdown = true;

    TTSplashAd(FrameLayout view) {
        mView = view;
        StubAd.whenClicked(view, v -> {
            if (mListener != null) {
                mListener.onAdClicked(mView, getInteractionType());
            }
        });
        StubAd.whenShown(view, () -> {
            if (mListener != null) {
                mListener.onAdShow(mView, getInteractionType());
            }
            if (mSdkCountdown) {
                StubAd.MAIN.postDelayed(() -> {
                    if (mListener != null && mView.isAttachedToWindow()) {
                        mListener.onAdTimeOver();
                    }
                }, COUNTDOWN_MS);
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * The placeholder downloads nothing, so the listener is never called.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setNotAllowSdkCountdown() {
        mSdkCountdown = false;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
