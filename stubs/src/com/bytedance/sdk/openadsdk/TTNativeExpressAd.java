/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * An express ad (banner or interstitial): render() answers onRenderSuccess with the view and the
 * slot's size; onAdShow once the view is shown, onAdClicked on a click; destroy() takes it away.
 */
public class TTNativeExpressAd {
    private final FrameLayout mView;
    private final AdSlot mSlot;
    private final DislikeInfo mDislikeInfo = new DislikeInfo(
            Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("看过了"), new FilterWord("内容质量差")),
            new PersonalizationPrompt("个性化推荐设置"));
    private ExpressAdInteractionListener mListener;
    private Dialog mDialog;

    TTNativeExpressAd(FrameLayout view, AdSlot slot) {
        mView = view;
        mSlot = slot;
        StubAd.whenClicked(view, v -> {
            if (mListener != null) {
                mListener.onAdClicked(mView, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
        StubAd.whenShown(view, () -> {
            if (mListener != null) {
                mListener.onAdShow(mView, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The placeholder downloads nothing, so the listener is never called.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        StubAd.MAIN.post(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mSlot.getWidth(), mSlot.getHeight());
            }
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    public DislikeInfo getDislikeInfo() {
        return mDislikeInfo;
    }

    /**
     * A custom dislike dialog is shown by the caller's own click handler here.
     */
    public void setDislikeDialog(Dialog dialog) {
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity, mDislikeInfo);
    }

    /**
     * Shows the ad's view in a dialog over the activity.
     */
    public void showInteractionExpressAd(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(mView, mView.getLayoutParams());
        mDialog.show();
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
