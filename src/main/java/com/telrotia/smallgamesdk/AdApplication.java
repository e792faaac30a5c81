/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.telrotia.smallgamesdk;

import android.app.Application;

public class AdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
