// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): called once a Task
// has finished, whether it succeeded or failed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
