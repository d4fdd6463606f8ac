/* Stand-in for AndroidX Work's per-worker entry kept by the Processor (WorkerWrapper role) (plain declaration: only library-internal code uses it). */
package app.workimpl;

public class ListenableWorker {
    public Object workSpec;
}
