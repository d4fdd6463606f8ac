/* Stand-in for Play services Tasks' TaskExecutors (com.google.android.gms.tasks.TaskExecutors): MAIN_THREAD. */
package com.google.android.gms.tasks;

public final class TaskExecutors {
    public static final c2.a_2 MAIN_THREAD = new c2.a_2();
}
