/*
 * Drives TTSplashActivity through Robolectric to check when the splash hands over to the game's
 * main activity. Each test launches it with or without is_half_size and advances the main looper's
 * clock so the splash timers fire. assertWentToMainActivity then expects SdkBaseActivity as the
 * next started activity and the splash to be finishing. The timings asserted are five seconds for
 * the full-size splash and three for the half-size one, with no hand-over while the activity is
 * stopped.
 */
package com.telrotia.smallgamesdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telrotia.smallgamesdk.toutiaosdk.TTSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * TTSplashActivity as the game's launcher, reading TTSplash_adid and main_activity from the manifest.
 */
public class SplashActivityTest extends GameHost {

    private static ActivityController<TTSplashActivity> launch(boolean halfSize) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTSplashActivity.class)
                .putExtra("is_half_size", halfSize);
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs the work those steps posted before any view is checked.
        ActivityController<TTSplashActivity> controller = Robolectric.buildActivity(TTSplashActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static void assertWentToMainActivity(TTSplashActivity splash) {
        assertEquals(SdkBaseActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fullSizeSplashShowsTheAdAndGoesOnAfterItsTime() {
        TTSplashActivity splash = launch(false).get();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_half_size_layout).getVisibility());
        // Four seconds in, the splash must still be showing; the hand-over comes only at five
        // seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertWentToMainActivity(splash);
    }

    @Test
    public void aStoppedSplashGoesOnOnlyWhenBack() {
        ActivityController<TTSplashActivity> controller = launch(false);
        TTSplashActivity splash = controller.get();
        controller.pause().stop();
        // Six seconds pass while the activity is stopped, longer than the full-size timer, yet
        // nothing may start until the activity is restarted and resumed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.restart().resume();
        assertWentToMainActivity(splash);
    }

    @Test
    public void halfSizeSplashGoesOnAtTimeOver() {
        TTSplashActivity splash = launch(true).get();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container_half_size)).getChildCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_half_size_layout).getVisibility());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertWentToMainActivity(splash);
    }

    @Test
    public void aLoadErrorGoesOnAndAMissingMainActivityStops() {
        // With an empty splash ad id, the splash must go on straight after launch without any
        // clock being advanced.
        metaData().putString("TTSplash_adid", "");
        assertWentToMainActivity(launch(false).get());

        // A main_activity that names no existing class must stop the launch with an exception.
        metaData().putString("main_activity", "com.example.game.NoSuchActivity");
        try {
            launch(false);
            fail("started");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // The launch may wrap the SDK's exception, so the loop walks the causes until one
            // carries the expected message or the chain ends. The assert below fails if that
            // message was never found.
            while (cause.getCause() != null && !"MainActivity not found , please check.".equals(cause.getMessage())) {
                cause = cause.getCause();
            }
            assertEquals("MainActivity not found , please check.", cause.getMessage());
        }
    }
}
