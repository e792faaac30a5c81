/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. It is no
 * rebuild: it shows a plain placeholder for each ad and answers the calls the SDK makes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What every placeholder ad shares: its view, one solid colour with the word "AD" sized to the
 * slot, and the main-thread handler its events are answered on.
 */
class StubAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The ad's view: the slot's accepted size, or the whole parent where the slot sets none. The
     * "AD" text inside fills it and takes the ad's clicks.
     */
    static FrameLayout view(Context context, AdSlot slot) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setLayoutParams(new ViewGroup.LayoutParams(
                slot.getWidth() > 0 ? slot.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                slot.getHeight() > 0 ? slot.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Runs onShown once the view is in a window, after the call that put it there has returned.
     */
    static void whenShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static void whenClicked(FrameLayout view, View.OnClickListener onClick) {
        view.getChildAt(0).setOnClickListener(onClick);
    }

    /**
     * Plays a video ad: its view in a full-screen dialog over the activity, then each step in
     * turn on the main thread; the dialog closes before the last. An ad plays once.
     */
    static void play(Activity activity, View view, Runnable... steps) {
        if (view.getParent() != null) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
        for (int i = 0; i < steps.length; i++) {
            Runnable step = steps[i];
            boolean last = i == steps.length - 1;
            MAIN.post(() -> {
                if (last) {
                    dialog.dismiss();
                }
                step.run();
            });
        }
    }
}
