/* Stand-in for AndroidX Work's WorkerWrapper (androidx.work.impl.WorkerWrapper), the per-worker entry kept by the Processor (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

public class WorkerWrapper {
    public Object workSpec;
}
