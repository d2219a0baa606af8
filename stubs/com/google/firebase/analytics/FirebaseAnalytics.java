// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): logEvent records each event
// (name and a copy of its parameters) in a list that a test reads; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    /** One logged event: its name and a copy of its parameters (null when logged without). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (EVENTS) {
            // Every name is kept here, null or malformed ones included, and the parameters are not
            // checked. Firebase Analytics drops an event whose name breaks its naming rules.
            EVENTS.add(new LoggedEvent(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Test hook: the events logged so far, oldest first (a copy). */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** Test hook: the names of the events logged so far, oldest first. */
    public static List<String> getLoggedEventNames() {
        List<String> names = new ArrayList<>();
        for (LoggedEvent event : getLoggedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    /** Test hook: forgets the logged events. */
    public static void clearLoggedEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
