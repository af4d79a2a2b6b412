package com.google.android.gms.tasks;

/** Stand-in for Google Play services' listener of a finished task. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
