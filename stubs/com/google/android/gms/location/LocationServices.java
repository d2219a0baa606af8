// Stand-in for Google Play services location (com.google.android.gms:play-services-location): hands out the
// fused location client, which here runs on the framework's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
