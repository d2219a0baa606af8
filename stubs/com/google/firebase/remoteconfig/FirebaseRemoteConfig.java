// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): in-app defaults plus the values
// a test puts on the stand-in's server side (setRemoteValue); fetch copies those, activate makes them the
// active values; the returned Tasks complete on the main looper.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> server = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** True for 1, true, t, yes, y, on (any case); false otherwise or when the key has no value. */
    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    /** 0 when the key has no value; throws NumberFormatException when it is not a whole number. */
    public long getLong(String key) {
        String value = getString(key);
        // A value that is not a whole number throws here, with no fallback. Firebase Remote Config
        // instead falls back to the default value and then to 0.
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return completeLater(() -> null);
    }

    /** Copies the server-side values; the interval is not used, as the stand-in keeps no fetch cache. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return completeLater(() -> {
            doFetch();
            return null;
        });
    }

    public Task<Boolean> fetchAndActivate() {
        return completeLater(() -> {
            doFetch();
            // This always completes with true, since every call fetches anew. Firebase Remote
            // Config answers false when the fetched values were already activated, for example
            // after a fetch served from its cache.
            return doActivate();
        });
    }

    private synchronized void doFetch() {
        fetched = new HashMap<>(server);
    }

    private synchronized Boolean doActivate() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    private interface Work<T> {
        T run();
    }

    private <T> Task<T> completeLater(final Work<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        main.post(() -> source.setResult(work.run()));
        return source.getTask();
    }

    /** Test hook: a value the stand-in's server holds; the app sees it after fetch and activate. */
    public synchronized void setRemoteValue(String key, Object value) {
        server.put(key, String.valueOf(value));
    }

    /** Test hook: forgets defaults, server, fetched and active values. */
    public static synchronized void reset() {
        instance = null;
    }
}
