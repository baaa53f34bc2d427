// Stand-in for Google Play services tasks' OnCompleteListener: told when a Task is finished.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
