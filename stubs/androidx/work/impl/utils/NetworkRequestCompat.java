/* Stand-in for AndroidX Work's NetworkRequestCompat (androidx.work.impl.utils.NetworkRequestCompat): inert holder of a null request. */
package androidx.work.impl.utils;

public final class NetworkRequestCompat {
    public final Object networkRequest;

    public NetworkRequestCompat(Object request) {
        networkRequest = request;
    }
}
