package com.google.android.gms.games;

/** Stand-in for Play Games' data wrapper. */
public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
