/* Stand-in for Play services' SuccessContinuation (plain declaration: only library-internal code uses it). */
package com.google.android.gms.tasks;

import p3.p;

public interface SuccessContinuation {
    p then(Object result);
}
