// Stand-in for Google Play services location (com.google.android.gms:play-services-location): the fused
// client answered from the framework LocationManager (last known fix: GPS, then network, then passive;
// updates from the GPS and network providers); Tasks complete on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] LAST_KNOWN_ORDER = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first last-known fix of the GPS, network and passive providers, or null when none has one.
     * Fails with the SecurityException when the app may not read the location.
     */
    public Task<Location> getLastLocation() {
        final TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        main.post(() -> {
            try {
                source.setResult(lastKnownLocation());
            } catch (SecurityException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private Location lastKnownLocation() {
        LocationManager lm = manager();
        List<String> providers = lm.getAllProviders();
        // Takes the first provider that has any location, however old, instead of the newest or
        // most accurate across providers as the fused provider does.
        for (String provider : LAST_KNOWN_ORDER) {
            if (providers.contains(provider)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }

    /**
     * Registers with the GPS provider (high accuracy only) and the network provider, each at the
     * request's interval; every fix reaches the callback on the given looper (the main one if null).
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            LocationManager lm = manager();
            List<String> available = lm.getAllProviders();
            List<String> wanted = new ArrayList<>();
            if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                wanted.add(LocationManager.GPS_PROVIDER);
            }
            wanted.add(LocationManager.NETWORK_PROVIDER);
            synchronized (listeners) {
                LocationListener old = listeners.remove(callback);
                if (old != null) {
                    lm.removeUpdates(old);
                }
                LocationListener listener = location ->
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                for (String provider : wanted) {
                    if (available.contains(provider)) {
                        // A null looper means the main looper here; the real client then delivers
                        // on the calling thread's looper.
                        lm.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                                looper != null ? looper : Looper.getMainLooper());
                    }
                }
                listeners.put(callback, listener);
            }
            main.post(() -> source.setResult(null));
        } catch (SecurityException e) {
            main.post(() -> source.setException(e));
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            manager().removeUpdates(listener);
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        main.post(() -> source.setResult(null));
        return source.getTask();
    }
}
