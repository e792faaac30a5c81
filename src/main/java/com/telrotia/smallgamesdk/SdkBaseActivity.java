/*
 * An empty FragmentActivity subclass that adds nothing to its support-library parent.
 */
package com.telrotia.smallgamesdk;

import android.support.v4.app.FragmentActivity;

public class SdkBaseActivity extends FragmentActivity{
}
