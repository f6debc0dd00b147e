package com.crashlytics.android;

import android.content.Context;

/**
 * Stand-in for Crashlytics, which no registry serves: crash reporting is not set up here.
 */
public class Crashlytics {

    public static void start(Context context) {
    }
}
