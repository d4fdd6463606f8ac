/* Stand-in for Firebase datatransport's event-decorating TransportBackend (plain declaration: only library-internal code uses it). */
package app.backends;

import app.backend.TransportBackend;
import app.event.TransportEvent;

public interface DecoratingBackend extends TransportBackend {
    TransportEvent decorate(TransportEvent event);
}
