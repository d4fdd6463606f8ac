/* Stand-in for Play services Tasks' Tasks (com.google.android.gms.tasks.Tasks): already-completed tasks. */
package a2;

import p3.h_2;
import p3.p;

public final class f_2 {
    /** forException. */
    public static p h(Exception exception) {
        h_2 source = new h_2();
        source.setException(exception);
        return source.a;
    }

    /** forResult. */
    public static p i(Object result) {
        h_2 source = new h_2();
        source.setResult(result);
        return source.a;
    }
}
