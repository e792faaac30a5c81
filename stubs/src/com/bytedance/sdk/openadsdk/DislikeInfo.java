/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * The reasons a user may give for not wanting an ad, and its personalization prompt.
 */
public class DislikeInfo {
    private final List<FilterWord> mFilterWords;
    private final PersonalizationPrompt mPersonalizationPrompt;

    DislikeInfo(List<FilterWord> filterWords, PersonalizationPrompt personalizationPrompt) {
        mFilterWords = filterWords;
        mPersonalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return mPersonalizationPrompt;
    }
}
