/* Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Resolver (plain declaration: only library-internal code uses it). */
package s;

public interface j_2 {
    // attachCompleter(Completer)
    Object b(i completer);
}
