/* Stand-in for Play services Tasks' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource): completing it completes task a. */
package p3;

public final class h_2 {
    public final p a = new p();

    public void setResult(Object result) {
        a.complete(result, null);
    }

    public void setException(Exception exception) {
        a.complete(null, exception);
    }
}
