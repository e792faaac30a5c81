package com.telrotia.smallgamesdk;

import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.telrotia.smallgamesdk.http.HttpUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side of the tests: its activity, SDKPlatform.init against the server stand-in, and a
 * recorder for the SDK's callbacks. The host manifest (src/test/AndroidManifest.xml) sets the
 * meta-data as a game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {

    /**
     * Sets utilcode up with the app, as its UtilsFileProvider does when an app starts.
     */
    @Before
    public void setUpUtilCode() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A game's activity with SDKPlatform.init done: configs fetched, logged in, activation reported.
     */
    protected static SdkBaseActivity initSdk() {
        SdkBaseActivity activity = Robolectric.buildActivity(SdkBaseActivity.class).setup().get();
        SDKPlatform.getInstance().init(activity, 1);
        await(() -> logged("ANY_LOGIN onSuc") && logged("track activation onSuc")
                && HttpUtil.isLogin() && SPUtils.getInstance().getInt("uid") > 0);
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for 15 s at most.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * How many log lines of this test hold the text.
     */
    protected static int logCount(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    protected static boolean logged(String text) {
        return logCount(text) > 0;
    }

    /**
     * The "|key:value" lines that HttpUtil logged for its last request to the url.
     */
    protected static List<String> sent(String url) {
        List<String> sent = new ArrayList<>();
        boolean in = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpUtil")) {
            if (item.msg.equals("| " + url)) {
                sent.clear();
                in = true;
            } else if (item.msg.startsWith("---")) {
                in = false;
            } else if (in) {
                sent.add(item.msg);
            }
        }
        return sent;
    }

    /**
     * The host app's manifest meta-data, to change as another game's manifest would set it.
     */
    protected static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
    }

    /**
     * Records each call made on the callback interfaces it stands for, with its arguments.
     */
    protected static class Calls implements InvocationHandler {
        public final List<String> names = Collections.synchronizedList(new ArrayList<>());
        private final Map<String, Object[]> args = new ConcurrentHashMap<>();

        public <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] a) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Calls";
            }
            args.put(method.getName(), a == null ? new Object[0] : a);
            names.add(method.getName());
            return null;
        }

        public boolean has(String name) {
            return args.containsKey(name);
        }

        public Object arg(String name, int index) {
            return args.get(name)[index];
        }

        public void await(String name) {
            GameHost.await(() -> has(name));
        }
    }
}
