// Stand-in for Play Core tasks (com.google.android.play:core): called once a Task has finished, whether it
// succeeded or failed.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
