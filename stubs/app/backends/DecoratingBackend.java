/* Stand-in for Firebase datatransport's event-decorating TransportBackend (plain declaration: only library-internal code uses it). */
package app.backends;

import com.google.android.datatransport.runtime.backends.TransportBackend;

public interface DecoratingBackend extends TransportBackend {
    i2.i decorate(i2.i event);
}
