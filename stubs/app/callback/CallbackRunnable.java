/* Stand-in for a library runnable that delivers a callback (role unclear) (plain declaration: only library-internal code uses it). */
package app.callback;

import app.lifecycle.CallbackHost;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(Callback callback, CallbackHost host) {
    }

    @Override
    public void run() {
    }
}
