/* Stand-in for the callable behind Play services Tasks.call (role unclear) (plain declaration: only library-internal code uses it). */
package app.messaging;

public interface ResultSource {
    Object compute() throws Exception;
}
