package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task listener.
 */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
