// Stand-in for Play Core tasks (com.google.android.play:core): called with the exception of a Task that
// failed.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
