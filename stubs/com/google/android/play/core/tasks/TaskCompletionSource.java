// Stand-in for Play Core tasks (com.google.android.play:core): the producer side of a Play Core Task; the
// review stand-in completes its tasks through it.
package com.google.android.play.core.tasks;

public class TaskCompletionSource<ResultT> {
    private final Task<ResultT> task = new Task<>();

    public Task<ResultT> getTask() {
        return task;
    }

    /** Throws if the task is already complete. */
    public void setResult(ResultT result) {
        if (!task.finish(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
