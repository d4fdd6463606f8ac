/* Stand-in for Play services Tasks' Task implementation (com.google.android.gms.tasks.zzw): the completion state and the queue of completion listeners, run once the task completes. */
package p3;

import java.util.ArrayDeque;

public final class p {
    public final Listeners b = new Listeners();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** isSuccessful. */
    public synchronized boolean h() {
        return complete && exception == null;
    }

    /** getResult. */
    public synchronized Object f() {
        return result;
    }

    /** Runs the queued listeners if the task is complete. */
    public void m() {
        synchronized (this) {
            if (!complete) return;
        }
        b.flush(this);
    }

    public void complete(Object value, Exception failure) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = failure;
        }
        b.flush(this);
    }

    public static final class Listeners {
        private final ArrayDeque<l_2> queue = new ArrayDeque<>();

        public synchronized void a(l_2 listener) {
            queue.add(listener);
        }

        void flush(p task) {
            for (l_2 next = poll(); next != null; next = poll()) next.a(task);
        }

        private synchronized l_2 poll() {
            return queue.poll();
        }
    }
}
