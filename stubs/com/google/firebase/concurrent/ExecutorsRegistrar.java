/* Stand-in for Firebase's ExecutorsRegistrar (com.google.firebase.concurrent.ExecutorsRegistrar) (plain declaration: only library-internal code uses it). */
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.ScheduledExecutorService;

public class ExecutorsRegistrar {
    // BG, LITE, BLOCKING executors
    public static Lazy<ScheduledExecutorService> a;
    public static Lazy<ScheduledExecutorService> b;
    public static Lazy<ScheduledExecutorService> c;
}
