/* Stand-in for Firebase datatransport's DefaultScheduler (plain declaration: only library-internal code uses it). */
package app.transport;

import java.util.Map;
import java.util.logging.Logger;

import app.backend.TransportBackend;
import app.sync.SynchronizationGuard;

public class TransportScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportScheduler");
    public Map<String, TransportBackend> backendRegistry;
    public SynchronizationGuard guard;
}
