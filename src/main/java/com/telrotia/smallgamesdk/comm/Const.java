/*
 * String constants in nested groups: CheckpointType holds checkpoint event names, and SP holds
 * SharedPreferences keys, where TOKEN stores the login token.
 */
package com.telrotia.smallgamesdk.comm;

public class Const {

    public static class CheckpointType{
        public static final String JOIN="join";
        public static final String COMPLETE="complete";
        public static final String FAIL="fail";
        public static final String REWARD="reward";
    }

    public static class SP{
        public static final String ACTIVATION="activation";
        public static final String TOKEN="token";

    }
}
