/* Stand-in for Firebase's CustomThreadFactory (com.google.firebase.concurrent.CustomThreadFactory) (plain declaration: only library-internal code uses it). */
package com.google.firebase.concurrent;

import android.os.StrictMode;

public class CustomThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
