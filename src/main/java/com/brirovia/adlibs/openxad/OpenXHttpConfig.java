/*
 * Both values are statics that OpenXAdLoader reads at each request, so they must be set before it
 * runs. A new server then applies to every later request.
 */
package com.brirovia.adlibs.openxad;

import android.app.Activity;

/**
 * Settings of the ad request: the ad server's address, which the custom event takes from its
 * server parameter, and the agent name that setup takes from the app.
 */
public final class OpenXHttpConfig {

    static String server;
    static String userAgent;

    public static void setServer(String address) {
        server = address;
    }

    public static void setup(Activity activity) {
        userAgent = activity.getPackageName();
    }
}
