// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): SDK start-up, which has nothing
// to set up here; a test can see whether it was called.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Test hook: whether initialize was called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
