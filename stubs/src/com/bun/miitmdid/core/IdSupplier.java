/*
 * Stand-in for the device's OAID service (com.bun.miitmdid), which no registry serves.
 */
package com.bun.miitmdid.core;

public class IdSupplier {
    private final String mOaid;

    IdSupplier(String oaid) {
        mOaid = oaid;
    }

    public boolean isSupported() {
        return mOaid != null;
    }

    public String getOAID() {
        return mOaid;
    }
}
