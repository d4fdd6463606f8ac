/* Stand-in for AndroidX Work's Processor (androidx.work.impl.Processor) (plain declaration: only library-internal code uses it). */
package app.workimpl;

import java.util.List;

import app.workcore.Logger2;
import app.workcore.WorkerResult;

public class Processor {
    public static final String TAG = Logger2.tagWithPrefix("Processor");
    public final Object lock = new Object();
    public List<ExecutionListener> executionListeners;

    public Object getWorker(String workSpecId) {
        return null;
    }

    public void removeWorker(String workSpecId) {
    }

    public void startWork(StartStopToken token, WorkerResult runtimeExtras) {
    }
}
