// Stand-in for Google Play services location (com.google.android.gms:play-services-location): receives the
// fixes of requestLocationUpdates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
