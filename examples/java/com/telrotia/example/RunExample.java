package com.telrotia.example;

import android.app.Activity;
import android.content.Intent;

import com.telrotia.smallgamesdk.toutiaosdk.TTSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example game under Robolectric, the Android host here: the launcher starts
 * TTSplashActivity (full-screen splash), which starts the game; it prints the game's log lines as they
 * come, and ends when the game finishes (60 s at most). It is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    private int printed;

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), TTSplashActivity.class);
        Activity splash = Robolectric.buildActivity(TTSplashActivity.class, launch).setup().get();
        Intent next;
        long end = System.currentTimeMillis() + 60000;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null && step(end)) {
        }
        System.out.println("TTSplashActivity: splash shown, then started " + next.getComponent().getClassName());

        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(main, next).setup().get();
        while (!game.isFinishing() && step(end)) {
        }
        step(end);
    }

    /**
     * Lets the main thread run for 100 ms of its clock, and prints the game's new log lines.
     */
    private boolean step(long end) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(ExampleGameActivity.TAG);
        for (; printed < lines.size(); printed++) {
            System.out.println(ExampleGameActivity.TAG + ": " + lines.get(printed).msg);
        }
        if (System.currentTimeMillis() > end) {
            throw new IllegalStateException("the example did not finish in 60 s");
        }
        return true;
    }
}
