// Stand-in for Play Core tasks (com.google.android.play:core): the result of a Play Core call, completed
// through TaskCompletionSource; listeners run on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<ResultT> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private ResultT result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Throws while the task is running, and wraps the failure of a failed task. */
    public synchronized ResultT getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failure comes wrapped in a plain RuntimeException here. The Play Core task throws
            // RuntimeExecutionException, so a catch written for that type does not match this one.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Takes OnCompleteListener<? super ResultT> so that app listeners written against the raw
     * OnCompleteListener type are accepted from Kotlin as well as from Java.
     */
    @SuppressWarnings("unchecked")
    public Task<ResultT> addOnCompleteListener(final OnCompleteListener<? super ResultT> listener) {
        final OnCompleteListener<ResultT> call = (OnCompleteListener<ResultT>) listener;
        whenComplete(() -> call.onComplete(this));
        return this;
    }

    public Task<ResultT> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(() -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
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

    boolean finish(ResultT value, Exception failure) {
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
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                main.post(call);
            }
        }
        return true;
    }
}
