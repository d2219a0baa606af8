// Stand-in for Play In-App Review (com.google.android.play:core): a ReviewManager with no Play Store behind
// it; requestReviewFlow answers a ReviewInfo and launchReviewFlow finishes with no UI, both successfully on
// the main looper; the number of launched flows is kept for a test.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;

public final class ReviewManagerFactory {
    private static int launchedFlows;

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            private final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                final TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
                main.post(() -> source.setResult(new ReviewInfo()));
                return source.getTask();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (reviewInfo == null) {
                    throw new NullPointerException("reviewInfo");
                }
                synchronized (ReviewManagerFactory.class) {
                    launchedFlows++;
                }
                final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                main.post(() -> source.setResult(null));
                return source.getTask();
            }
        };
    }

    /** Test hook: how many review flows were launched so far. */
    public static synchronized int getLaunchedFlowCount() {
        return launchedFlows;
    }

    /** Test hook: sets the count of launched flows back to 0. */
    public static synchronized void resetLaunchedFlowCount() {
        launchedFlows = 0;
    }
}
