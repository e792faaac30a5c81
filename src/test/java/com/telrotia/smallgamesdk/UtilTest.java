/*
 * Checks that Util reads the game's manifest meta-data as strings, numeric values such as game id
 * 1001 and channel 3 included, and gives an empty string for an absent key. It also checks that
 * JsonUtils turns the server's ad config JSON into an AdParameter whose nested ids keep value,
 * width and height as text, with an empty width staying empty.
 */
package com.telrotia.smallgamesdk;

import android.content.Context;

import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.util.JsonUtils;
import com.telrotia.smallgamesdk.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void readsTheGamesMetaDataNumericOnesAsText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1001", Util.getGameId(context));
        assertEquals("3", Util.getChannelId(context));
        assertEquals("sg_app_01", Util.getAppId(context));
        assertEquals("wx5b2c8e4d0f1a3c77", Util.getWxAppid(context));
        // The ad id is looked up by the meta-data key passed in, here the splash key that
        // TTSplashActivity also reads.
        assertEquals("887410231", Util.getAdAppid(context, "TTSplash_adid"));
        assertEquals("", Util.getString(context, "no_such_key"));
    }

    @Test
    public void parsesTheServersAdConfig() {
        AdParameter config = JsonUtils.toBean("{\"toutiao_ad_appid\":\"5100231\","
                + "\"banner_ad_id\":{\"value\":\"945710232\",\"width\":\"\",\"height\":\"\"},"
                + "\"reward_video_ad_id\":{\"value\":\"945710234\",\"width\":\"640\",\"height\":\"360\"}}", AdParameter.class);
        assertEquals("5100231", config.getToutiao_ad_appid());
        assertEquals("945710232", config.getBanner_ad_id().getValue());
        assertEquals("", config.getBanner_ad_id().getWidth());
        assertEquals("640", config.getReward_video_ad_id().getWidth());
        assertEquals("360", config.getReward_video_ad_id().getHeight());
    }
}
