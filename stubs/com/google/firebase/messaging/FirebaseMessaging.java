// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): records the topics the app
// subscribes to, for a test to read; the returned Task completes on the main looper.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (TOPICS) {
            // Any string is recorded as given, null included. Firebase Cloud Messaging checks the
            // topic name and fails the subscription when the name is not valid.
            TOPICS.add(topic);
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }

    /** Test hook: the topics subscribed to so far (a copy). */
    public static Set<String> getSubscribedTopics() {
        synchronized (TOPICS) {
            return new LinkedHashSet<>(TOPICS);
        }
    }

    /** Test hook: forgets the subscriptions. */
    public static void clearSubscribedTopics() {
        synchronized (TOPICS) {
            TOPICS.clear();
        }
    }
}
