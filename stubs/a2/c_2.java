/* Stand-in for a lazy holder (role: AndroidX WebKit's ServiceWorkerController slot): field b holds the controller once made. */
package a2;

public final class c_2 {
    public Object b;
}
