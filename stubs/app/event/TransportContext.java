/* Stand-in for Firebase datatransport's TransportContext (plain declaration: only library-internal code uses it). */
package app.event;

public class TransportContext {
    public String backendName;
}
