/* Stand-in for a merged AndroidX (kind, target) Runnable (androidx.lifecycle.e0_2): kind 3 is the follow-up BackbenchWebViewClient posts 120 ms after onPageFinished, whose body the repo does not show; kind 8 is a coroutine-job cancel (library-internal). Both run plain. */
package androidx.lifecycle;

public final class e0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
