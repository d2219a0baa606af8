// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): records the exceptions and
// custom keys the app reports, for a test to read, and writes each exception to logcat; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final List<Throwable> EXCEPTIONS = new ArrayList<>();
    private static final Map<String, String> KEYS = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded non-fatal exception", throwable);
        synchronized (EXCEPTIONS) {
            EXCEPTIONS.add(throwable);
        }
    }

    public void setCustomKey(String key, String value) {
        synchronized (KEYS) {
            KEYS.put(key, value);
        }
    }

    /** Test hook: the exceptions recorded so far, oldest first (a copy). */
    public static List<Throwable> getRecordedExceptions() {
        synchronized (EXCEPTIONS) {
            return new ArrayList<>(EXCEPTIONS);
        }
    }

    /** Test hook: the custom keys set so far (a copy). */
    public static Map<String, String> getCustomKeys() {
        synchronized (KEYS) {
            return new LinkedHashMap<>(KEYS);
        }
    }

    /** Test hook: forgets the recorded exceptions and keys. */
    public static void clearRecords() {
        synchronized (EXCEPTIONS) {
            EXCEPTIONS.clear();
        }
        synchronized (KEYS) {
            KEYS.clear();
        }
    }
}
