/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

/**
 * An ad request: the code id and the accepted size, the express size where one is set, else the
 * image size; 0 where neither is.
 */
public class AdSlot {
    public static final int TYPE_INTERACTION_AD = 2;

    private String codeId;
    private int expressW;
    private int expressH;
    private int imageW;
    private int imageH;

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return expressW > 0 ? expressW : imageW;
    }

    public int getHeight() {
        return expressH > 0 ? expressH : imageH;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressW = (int) width;
            slot.expressH = (int) height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageW = width;
            slot.imageH = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
