/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}
