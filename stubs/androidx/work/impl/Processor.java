/* Stand-in for AndroidX Work's Processor (androidx.work.impl.Processor) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

import java.util.List;

import androidx.work.Logger;
import app.workcore.WorkerResult;

public class Processor {
    public static final String TAG = Logger.tagWithPrefix("Processor");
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
