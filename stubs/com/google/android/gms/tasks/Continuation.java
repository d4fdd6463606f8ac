/* Stand-in for Play services' Continuation (com.google.android.gms.tasks.Continuation) (plain declaration: only library-internal code uses it). */
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
