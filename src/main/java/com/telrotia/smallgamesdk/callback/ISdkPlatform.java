/*
 * Platform contract with init, which takes a Context, and resume and pause lifecycle hooks.
 */
package com.telrotia.smallgamesdk.callback;

import android.content.Context;

public interface ISdkPlatform {

    /**
     * 初始化
     * @param activity
     */
    void init(Context activity);

    void onResume();
    void onPause();


}
