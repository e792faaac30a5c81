/*
 * Empty marker interface for ad callbacks; it declares no methods to implement.
 */
package com.telrotia.smallgamesdk.callback;

public interface AdCallback {

}
