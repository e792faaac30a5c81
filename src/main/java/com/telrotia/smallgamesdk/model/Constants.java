package com.telrotia.smallgamesdk.model;

public class Constants {
    /**
     * The device id last read from the OAID service.
     */
    public static String UUID = "";
}
