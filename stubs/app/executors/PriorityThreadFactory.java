/* Stand-in for Firebase's CustomThreadFactory (com.google.firebase.concurrent.CustomThreadFactory) (plain declaration: only library-internal code uses it). */
package app.executors;

import android.os.StrictMode;

public class PriorityThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
