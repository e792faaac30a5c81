/*
 * Builds request URLs: each Cmd holds an API path, and getUrl prepends BASE_URL, so
 * USER_UPDATE_NICKNAME yields BASE_URL + "/api/user/update/nickname".
 */
package com.telrotia.smallgamesdk.comm;

/**
 * 说明:路由
 */
public class Router {


    public static final String BASE_URL = "http://192.168.3.12:8052";

    public enum Cmd {
        USER_UPDATE_NICKNAME("/api/user/update/nickname");
        private String cmd;

        Cmd(String cmd) {
            this.cmd = cmd;
        }

        public String value() {
            return cmd;
        }
    }


    public static String getUrl(Cmd cmd) {
        return BASE_URL + cmd.value();
    }
}
