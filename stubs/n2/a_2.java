/* Stand-in for Firebase datatransport's DefaultScheduler (plain declaration: only library-internal code uses it). */
package n2;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Map;
import java.util.logging.Logger;

public class a_2 {
    public static final Logger LOGGER = Logger.getLogger("TransportScheduler");
    public Map<String, TransportBackend> backendRegistry;
    public SynchronizationGuard guard;
    // workScheduler
    public WorkScheduler a;
    // eventStore
    public Object d;

    public interface WorkScheduler {
        // schedule(TransportContext, int attemptNumber, boolean force)
        void f(i2.j_2 transportContext, int attemptNumber, boolean force);
    }
}
