package com.telrotia.smallgamesdk.model;

/**
 * The server's ad config, as Gson parses it: the ad SDK's app id and one code id for each kind of
 * ad, with its size. Width and height are strings, empty where the server sets none.
 */
public class AdParameter extends BaseModel {
    private String toutiao_ad_appid;
    private AdId splash_ad_id;
    private AdId banner_ad_id;
    private AdId interstitial_ad_id;
    private AdId reward_video_ad_id;
    private AdId video_ad_id;

    public String getToutiao_ad_appid() {
        return toutiao_ad_appid;
    }

    public AdId getSplash_ad_id() {
        return splash_ad_id;
    }

    public AdId getBanner_ad_id() {
        return banner_ad_id;
    }

    public AdId getInterstitial_ad_id() {
        return interstitial_ad_id;
    }

    public AdId getReward_video_ad_id() {
        return reward_video_ad_id;
    }

    public AdId getVideo_ad_id() {
        return video_ad_id;
    }

    public static class AdId extends BaseModel {
        private String value;
        private String width;
        private String height;

        public String getValue() {
            return value;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
