/*
 * Runs the SDK's server work end to end: a call refused before init, then init, guest login,
 * saving and reading player data, checkpoint and custom reports, pause and resume with activation,
 * an ad report and device info. JUnit runs the tests in name order, so the letter prefixes fix the
 * sequence, a_ must stay first, and renaming a test can move it. Tests b to f call initSdk before
 * using SDKPlatform. Results are checked through the arguments a Calls object recorded for onSuc
 * or onFail, or by matching sent(url), logged and logCount against expected strings.
 */
package com.telrotia.smallgamesdk;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.http.HttpUtil;
import com.telrotia.smallgamesdk.model.LoginConfig;
import com.telrotia.smallgamesdk.report.HSReporter;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Init, guest login, player data, reports, lifecycle and device info, against the server stand-in.
 * The first test runs before any init: this class gets a JVM of its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerJobsTest extends GameHost {

    @Test
    public void a_withNoLoginPlayerDataIsRefused() {
        Calls calls = new Calls();
        // No token is stored yet, so the refusal must come as onFail with exactly this text, read
        // as the first argument recorded for onFail.
        SmallGameSdk.instance().getUserGameConfig(calls.as(SmallGameSdk.CallBack.class));
        assertEquals("not login, please check.", calls.arg("onFail", 0));
    }

    @Test
    public void b_initFetchesTheConfigsLogsInSetsUpAdsAndReportsActivation() {
        SdkBaseActivity activity = initSdk();
        // Init must have fetched and applied the ad config: both the splash slot id and the ad
        // SDK's app id must equal the values served for this game.
        assertEquals("887410231", SmallGameSdk.instance().getAdConfig().getSplash_ad_id().getValue());
        assertEquals("5100231", TTAdSdk.getAppId());
        // SdkServer numbers players from 10001 up, so any uid it issued passes this check; a
        // non-empty token must also have been saved.
        assertTrue(SPUtils.getInstance().getInt("uid") > 10000);
        assertTrue(SPUtils.getInstance().getString(Const.SP.TOKEN).length() > 0);
        // The device login waits for the OAID, so a later launch, which has it stored, is the same account.
        assertTrue(sent("https://www.sdkportal.example/mobile/login/anyLogin").contains("|oaid:" + SPUtils.getInstance().getString("oaid")));
        // Init asks for both permissions in one request with request code 1, and both the code and
        // the order of the permissions are asserted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));

        // Without an activity the SDK is uninitialised again, and the guarded calls do nothing.
        SDKPlatform.getInstance().init(null, 1);
        SmallGameSdk.CallBack callBack = new Calls().as(SmallGameSdk.CallBack.class);
        SDKPlatform.getInstance().weChatLogin(callBack);
        // assertNotSame shows that weChatLogin returned without storing the callback it was given.
        assertNotSame(callBack, SmallGameSdk.instance().getCallBack());
    }

    @Test
    public void c_guestLoginKeepsTheTokenAndARefusedOneFails() throws Exception {
        initSdk();
        Calls calls = new Calls();
        // Guest login sends the level and gold given here. SdkServer keys the guest by game id and
        // uuid, stores these fields and echoes them back, which is why level 7 comes back in data.
        SDKPlatform.getInstance().guestLogin(new LoginConfig().setLevel("7").setGold("120"), calls.as(SmallGameSdk.CallBack.class));
        calls.await("onSuc");
        JSONObject data = new JSONObject((String) calls.arg("onSuc", 0)).getJSONObject("data");
        // The guest's uuid is the OAID saved at init, and the token in the answer must be the one
        // now saved in preferences.
        assertEquals(SPUtils.getInstance().getString("oaid"), data.getString("uuid"));
        assertEquals("7", data.getString("level"));
        assertEquals(data.getString("token"), SPUtils.getInstance().getString(Const.SP.TOKEN));

        // The test expects the server not to know game id 4040, so the same call must end in
        // onFail carrying the server's "unknown game id" message.
        metaData().putString("game_id", "4040");
        Calls refused = new Calls();
        SDKPlatform.getInstance().guestLogin(new LoginConfig(), refused.as(SmallGameSdk.CallBack.class));
        refused.await("onFail");
        assertTrue(((String) refused.arg("onFail", 0)).contains("unknown game id"));
    }

    @Test
    public void d_savedPlayerDataComesBackAndEmptyDataIsDropped() throws Exception {
        initSdk();
        Calls dropped = new Calls();
        // Empty player data is dropped before any request, so no callback at all is expected for
        // it.
        SDKPlatform.getInstance().trackGameUserData("", dropped.as(SmallGameSdk.CallBack.class));
        Calls saved = new Calls();
        // The data is JSON text. SdkServer stores it as one string, and the later read returns it
        // unchanged under data.data.
        SDKPlatform.getInstance().trackGameUserData("{\"level\":12,\"coins\":340}", saved.as(SmallGameSdk.CallBack.class));
        saved.await("onSuc");
        Calls read = new Calls();
        // The read is sent only after the save has answered. Otherwise it could return the
        // player's earlier data.
        SDKPlatform.getInstance().getUserGameConfig(read.as(SmallGameSdk.CallBack.class));
        read.await("onSuc");
        JSONObject data = new JSONObject((String) read.arg("onSuc", 0)).getJSONObject("data");
        assertEquals("{\"level\":12,\"coins\":340}", data.getString("data"));
        // This is checked last, so the dropped call had the whole save-and-read round trip in
        // which to answer if it had been sent.
        assertTrue(dropped.names.isEmpty());
    }

    @Test
    public void e_checkpointAndCustomReportsAreKeptAndEmptyOnesDropped() throws Exception {
        initSdk();
        Calls dropped = new Calls();
        // An empty level name here, and an empty custom event id on the next line, must both be
        // dropped without any callback.
        SDKPlatform.getInstance().trackCheckpointData("", Const.CheckpointType.JOIN, "", dropped.as(SmallGameSdk.CallBack.class));
        SDKPlatform.getInstance().CustomReportData("", dropped.as(SmallGameSdk.CallBack.class));
        Calls checkpoint = new Calls();
        // COMPLETE is sent as the text "complete" in the type field, and the custom event is sent
        // as incid_id. These are among the fields SdkServer keeps for /api/level and
        // /api/incident.
        SDKPlatform.getInstance().trackCheckpointData("level_3", Const.CheckpointType.COMPLETE, "", checkpoint.as(SmallGameSdk.CallBack.class));
        Calls custom = new Calls();
        SDKPlatform.getInstance().CustomReportData("open_shop", custom.as(SmallGameSdk.CallBack.class));
        checkpoint.await("onSuc");
        custom.await("onSuc");
        // Each answer holds the record the server kept. Only that record's fields are compared,
        // not the running count beside it.
        JSONObject kept = new JSONObject((String) checkpoint.arg("onSuc", 0)).getJSONObject("data").getJSONObject("kept");
        assertEquals("level_3", kept.getString("level_name"));
        assertEquals("complete", kept.getString("type"));
        kept = new JSONObject((String) custom.arg("onSuc", 0)).getJSONObject("data").getJSONObject("kept");
        assertEquals("open_shop", kept.getString("incid_id"));
        assertTrue(dropped.names.isEmpty());
    }

    @Test
    public void f_resumeAndPauseAreReportedTheFirstPauseReportsActivationOnceAndAnAdReportSendsItsOwnFields() throws Exception {
        initSdk();
        // Resume and pause give no callback here, so their reports are checked through the success
        // lines in the log.
        SDKPlatform.getInstance().onResume();
        await(() -> logged("track onresume onSuc"));
        SDKPlatform.getInstance().onPause();
        // After the first pause, two activation successes must be logged and the activation flag
        // must be set in preferences.
        await(() -> logged("track onpause onSuc") && logCount("track activation onSuc") == 2);
        assertTrue(SPUtils.getInstance().getBoolean(Const.SP.ACTIVATION));
        // A second pause is reported again. The 300 ms wait then gives any repeated activation
        // report time to arrive before the count, which must stay at 2.
        SDKPlatform.getInstance().onPause();
        await(() -> logCount("track onpause onSuc") == 2);
        Thread.sleep(300);
        assertEquals(2, logCount("track activation onSuc"));

        // An ad click goes to the ad endpoint carrying its ad id, and it must not carry a gid
        // field.
        HSReporter.reportAdAction("945710232", SmallGameSdk.AdAction.click);
        List<String> sent = sent("https://open.adserver.example/api/ad");
        assertTrue(sent.contains("|ad_id:945710232"));
        assertFalse(sent.contains("|gid:1001"));
    }

    @Test
    public void g_deviceInfoIsTheDevicesParameters() throws Exception {
        // This test does no init of its own. The device info must still hold the device model and
        // the OAID that preferences hold.
        JSONObject info = new JSONObject(SmallGameSdk.instance().getDeviceInfo());
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(SPUtils.getInstance().getString("oaid"), info.getString("oaid"));
    }
}
