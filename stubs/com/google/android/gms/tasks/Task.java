/* Stand-in for Play services' Task (com.google.android.gms.tasks.Task) (plain declaration: only library-internal code uses it). */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
