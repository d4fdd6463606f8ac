/* Stand-in for AndroidX Work's NetworkRequestCompat (androidx.work.impl.utils.NetworkRequestCompat): inert holder of a null request. */
package b2;

public final class l_2 {
    public static Object b;
    public final Object a;

    public l_2(Object request) {
        a = request;
    }
}
