/* Stand-in for a library callback host holding an executor (role unclear) (plain declaration: only library-internal code uses it). */
package app.lifecycle;

import java.util.concurrent.Executor;

public class CallbackHost {
    public Executor executor;
}
