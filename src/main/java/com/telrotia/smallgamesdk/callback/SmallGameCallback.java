package com.telrotia.smallgamesdk.callback;

/**
 * 说明:小游戏平台回调
 */
public interface SmallGameCallback {

    /**
     * 说明:初始化成功
     */
    void initSuccess();

    /**
     * 说明:初始化失败
     */
    void initFain(int code, String error);


}
