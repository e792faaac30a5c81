package com.telrotia.smallgamesdk.model;

import android.widget.FrameLayout;

/**
 * What a game passes for banner, reward and full-screen ads. Each setter returns this so calls can
 * be chained.
 */
public class AdConfiguration {
    private boolean express;
    private int gravity;
    private FrameLayout adContainer;

    public boolean isExpress() {
        return express;
    }

    public AdConfiguration setExpress(boolean express) {
        this.express = express;return this;
    }

    public int getGravity() {
        return gravity;
    }

    public AdConfiguration setGravity(int gravity) {
        this.gravity = gravity;return this;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public AdConfiguration setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;return this;
    }
}
