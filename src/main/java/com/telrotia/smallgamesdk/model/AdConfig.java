/*
 * Carries one ad request into SmallGameSdk's ad calls: the activity to show over, the code id,
 * layout choices, and the ad SDK to use. AdJobsTest builds splash requests from it directly, and
 * the example game gets one back from a reward video to play it.
 */
package com.telrotia.smallgamesdk.model;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * One ad request: where it shows, which code id it asks for and at what size. Each setter returns
 * this so calls can be chained.
 */
public class AdConfig {

    /**
     * The ad SDK that handles the request; TOUTIAO is its only value, and every splash request in
     * AdJobsTest sets it.
     */
    public enum SDK_TYPE {
        TOUTIAO
    }

    /**
     * The activity the ad is shown over; every splash request in AdJobsTest sets it.
     */
    private Activity context;
    /**
     * In AdJobsTest, a splash without a code id and without an ad config fails with onLoadError,
     * while one with its own code id shows.
     */
    private String codeId;
    private boolean express;
    /**
     * A half-size splash goes into adContainer instead of a layer over the whole activity, as
     * AdJobsTest checks.
     */
    private boolean halfSize;
    private int expressW;
    private int expressH;
    private int imageW;
    private int imageH;
    /**
     * An android.view.Gravity value for placing the ad in its container; it is 0 when unset.
     */
    private int gravity;
    /**
     * The game's own view that the ad goes into.
     */
    private FrameLayout adContainer;
    private SDK_TYPE sdk_type;
    private Class toActivity;
    private int toTop;
    private int toLeft;
    private int toRight;
    private int toBottom;

    public Activity getContext() {
        return context;
    }

    public AdConfig setContext(Activity context) {
        this.context = context;return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public AdConfig setCodeId(String codeId) {
        this.codeId = codeId;return this;
    }

    public boolean isExpress() {
        return express;
    }

    public AdConfig setExpress(boolean express) {
        this.express = express;return this;
    }

    public boolean isHalfSize() {
        return halfSize;
    }

    public AdConfig setHalfSize(boolean halfSize) {
        this.halfSize = halfSize;return this;
    }

    public int getExpressW() {
        return expressW;
    }

    public AdConfig setExpressW(int expressW) {
        this.expressW = expressW;return this;
    }

    public int getExpressH() {
        return expressH;
    }

    public AdConfig setExpressH(int expressH) {
        this.expressH = expressH;return this;
    }

    public int getImageW() {
        return imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public int getGravity() {
        return gravity;
    }

    public AdConfig setGravity(int gravity) {
        this.gravity = gravity;return this;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public AdConfig setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;return this;
    }

    public SDK_TYPE getSdk_type() {
        return sdk_type;
    }

    public AdConfig setSdk_type(SDK_TYPE sdk_type) {
        this.sdk_type = sdk_type;return this;
    }

    public Class getToActivity() {
        return toActivity;
    }

    public int getToTop() {
        return toTop;
    }

    public int getToLeft() {
        return toLeft;
    }

    public int getToRight() {
        return toRight;
    }

    public int getToBottom() {
        return toBottom;
    }
}
