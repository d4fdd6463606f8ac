/* Stand-in for Play services Tasks' TaskExecutors (com.google.android.gms.tasks.TaskExecutors): MAIN_THREAD. */
package p3;

public final class i {
    public static final c2.a_2 a = new c2.a_2();
}
