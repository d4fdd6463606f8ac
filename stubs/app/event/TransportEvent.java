/* Stand-in for Firebase datatransport's EventInternal (plain declaration: only library-internal code uses it). */
package app.event;

public class TransportEvent {
}
