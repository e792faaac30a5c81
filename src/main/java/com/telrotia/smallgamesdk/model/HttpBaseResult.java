package com.telrotia.smallgamesdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer: status 1 is success. For a login, data holds the token and the uid.
 */
public class HttpBaseResult extends BaseModel {
    private int status;
    private String message;
    @SerializedName("data")
    private SdkLoginInfo sdkLoginInfo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SdkLoginInfo getSdkLoginInfo() {
        return sdkLoginInfo;
    }

    public static class SdkLoginInfo extends BaseModel {
        private int uid;

        public int getUid() {
            return uid;
        }
    }
}
