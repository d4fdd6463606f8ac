/* Stand-in for a library future holder (role unclear) (plain declaration: only library-internal code uses it). */
package app.future;

import java.util.concurrent.Future;

public class FutureHolder {
    public Future<Boolean> future;
}
