/* Stand-in for Firebase datatransport's TransportBackend (plain declaration: only library-internal code uses it). */
package app.backend;

public interface TransportBackend {
}
