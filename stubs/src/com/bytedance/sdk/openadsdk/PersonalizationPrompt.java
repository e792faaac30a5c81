/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String mName;

    PersonalizationPrompt(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
