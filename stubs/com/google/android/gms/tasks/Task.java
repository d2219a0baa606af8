// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): the result of an
// asynchronous call, completed through TaskCompletionSource; listeners run on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Throws while the task is running, and wraps the failure of a failed task. */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A plain RuntimeException; the real Task throws RuntimeExecutionException, so code
            // that catches that type will not catch this one.
            throw new RuntimeException(exception);
        }
        return result;
    }

    /**
     * Takes OnCompleteListener<? super TResult> so that app listeners written against the raw
     * OnCompleteListener type are accepted from Kotlin as well as from Java.
     */
    @SuppressWarnings("unchecked")
    public Task<TResult> addOnCompleteListener(final OnCompleteListener<? super TResult> listener) {
        final OnCompleteListener<TResult> call = (OnCompleteListener<TResult>) listener;
        whenComplete(() -> call.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }

    private void whenComplete(Runnable call) {
        synchronized (this) {
            if (!complete) {
                pending.add(call);
                return;
            }
        }
        // A listener added to a finished task still runs later, on the main looper.
        main.post(call);
    }

    boolean finish(TResult value, Exception failure) {
        List<Runnable> calls;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            calls = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : calls) {
            // On the main thread the listeners run at once inside finish; the real Task always
            // posts them to the main thread to run later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                main.post(call);
            }
        }
        return true;
    }
}
