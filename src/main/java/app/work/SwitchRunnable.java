/*
 * Performs one of many small callback actions, picked by kind, on the two object slots first and
 * second. Each case casts the slots to the classes it needs, so the kind must match the objects
 * passed to the constructor. Several cases complete a task or future with a computed result or an
 * exception. Others notify listeners under a lock, finish a broadcast or job, post a web message,
 * or set up a thread before running a command. Cases that catch exceptions end there, while the
 * remaining cases let exceptions leave run().
 */
package app.work;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;

import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.InboxAlarm;
import com.dalrelor.backbench.InboxWorker;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import app.callback.Callback;
import app.callback.CallbackRunnable;
import com.google.firebase.components.LazySet;
import com.google.firebase.components.OptionalProvider;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import app.continuation.TaskState;
import app.coroutine.CoroutineTask;
import com.google.firebase.concurrent.CustomThreadFactory;
import app.executors.TaskFuture;
import app.future.SettableFuture;
import com.google.firebase.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.lifecycle.CallbackHost;
import app.lifecycle.FutureBox;
import app.messaging.IntentHandler;
import app.messaging.ResultSource;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.JavaScriptReplyProxy;
import app.text.TypefaceCallback;
import app.view.WidgetKindHandler;
import app.widget.WidgetHelper;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import app.workops.WorkCanceller;
import app.workstop.DelayedStopper;
import org.json.JSONObject;

public final class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object second;

    /**
     * Any kind outside 0 to 18 reaches the default branch, which expects a list of
     * ConstraintListener in first and a ConstraintTracker in second.
     */
    public SwitchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // selects which action run() performs
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The string form of the UUID is the work id handed to WorkCanceller.
                WorkCanceller.cancel(((UUID) this.second).toString(), (WorkManagerImpl) this.first);
                return;
            case 1:
                CallbackHost host = (CallbackHost) this.first;
                Callback callback = (Callback) this.second;
                // The callback is not run on this thread; it is handed to the host's executor,
                // wrapped together with the host.
                host.executor.execute(new CallbackRunnable(callback, host));
                return;
            case 2:
                Runnable runnable = (Runnable) this.first;
                SequentialExecutor executor = (SequentialExecutor) this.second;
                // These checks throw NullPointerException under the given labels if either slot is
                // null.
                Intrinsics.checkNotNullParameter(runnable, "$command");
                Intrinsics.checkNotNullParameter(executor, "this$0");
                try {
                    runnable.run();
                    return;
                } finally {
                    // scheduleNext() runs whether or not the command throws, so the executor moves
                    // on to its next command; any exception still propagates after that.
                    executor.scheduleNext();
                }
            case 3:
                Uri uri = (Uri) this.second;
                boolean inForeground = BackbenchActivity.inForeground;
                ((BackbenchActivity) this.first).openCustomTab(uri);
                return;
            case 4:
                JavaScriptReplyProxy replyProxy = (JavaScriptReplyProxy) this.first;
                JSONObject json = (JSONObject) this.second;
                boolean activityInForeground = BackbenchActivity.inForeground;
                try {
                    String message = json.toString();
                    // A WebView without POST_WEB_MESSAGE support throws here. That exception and
                    // any failure in posting are swallowed, so the message is simply not
                    // delivered.
                    if (!WebViewFeatureInternal.POST_WEB_MESSAGE.isSupportedByWebView()) {
                        throw WebViewFeatureInternal.getUnsupportedOperationException();
                    }
                    replyProxy.proxy.postMessage(message);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 5:
                Context context = (Context) this.first;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.second;
                int defaultCode = InboxAlarm.NONE;
                try {
                    // Sync and rescheduling happen only when a secret is stored. Without one, no
                    // sync runs and no further inbox alarm is set.
                    if (WidgetHelper.loadSecret(context) != null) {
                        InboxWorker.syncInbox(context, "alarm");
                        InboxAlarm.scheduleInboxCheck(context);
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                } finally {
                    // finish() runs in finally, so the broadcast's pending result is released on
                    // success, on failure and when no secret exists.
                    pendingResult.finish();
                }
            case 6:
                Consumer consumer = (Consumer) this.first;
                JSONObject payload = (JSONObject) this.second;
                try {
                    // Exceptions thrown by the consumer are swallowed, so a failing handler does
                    // not stop the thread running this task.
                    consumer.accept(payload);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 7:
                ((IntentHandler) this.first).handle((Intent) this.second);
                return;
            case 8:
                ResultSource source = (ResultSource) this.first;
                TaskCompletionSource taskCompletion = (TaskCompletionSource) this.second;
                try {
                    // The task completes with compute()'s value or, if compute() throws an
                    // Exception, with that exception.
                    taskCompletion.setResult(source.compute());
                    return;
                } catch (Exception exception) {
                    taskCompletion.setException(exception);
                    return;
                }
            case 9:
                CoroutineTask coroutineTask = (CoroutineTask) this.first;
                // Completes the coroutine task with the state held in second.
                coroutineTask.complete((TaskState) this.second);
                return;
            case 10:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int serviceConstant = JobInfoSchedulerService.b;
                // Passing false tells JobScheduler the job is done and should not be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 11:
                Processor processor = (Processor) this.first;
                WorkGenerationalId workGenerationalId = (WorkGenerationalId) this.second;
                // Every listener is told, under the Processor's lock, that this generational id
                // was executed and should not be rescheduled.
                synchronized (processor.lock) {
                    Iterator listenerIterator = processor.executionListeners.iterator();
                    while (listenerIterator.hasNext()) {
                        ((ExecutionListener) listenerIterator.next()).onExecuted(workGenerationalId, false);
                    }
                }
                return;
            case 12:
                DelayedStopper stopper = (DelayedStopper) this.first;
                // Stops the work identified by the token through the stopper's launcher, passing
                // reason value 3.
                stopper.launcher.stopWork((StartStopToken) this.second, 3);
                return;
            case 13:
                OptionalProvider optionalProvider = (OptionalProvider) this.first;
                Provider provider = (Provider) this.second;
                // A delegate can be provided only once: later calls find a non-empty delegate and
                // throw IllegalStateException.
                if (optionalProvider.delegate == OptionalProvider.EMPTY_DELEGATE) {
                    WidgetKindHandler handler;
                    // Taking and clearing the pending handler and setting the delegate happen in
                    // one synchronized block, so other code synchronized on the provider sees both
                    // changes together.
                    synchronized (optionalProvider) {
                        handler = optionalProvider.pendingHandler;
                        optionalProvider.pendingHandler = null;
                        optionalProvider.delegate = provider;
                    }
                    handler.getClass();
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 14:
                LazySet setProvider = (LazySet) this.first;
                Provider elementProvider = (Provider) this.second;
                synchronized (setProvider) {
                    // While values is null, the provider is queued in pendingProviders. Once
                    // values exists, the provider's value is fetched and added at once, all under
                    // the set's lock.
                    if (setProvider.values == null) {
                        setProvider.pendingProviders.add(elementProvider);
                    } else {
                        setProvider.values.add(elementProvider.get());
                    }
                }
                return;
            // Ends the view transition the parent started for this child view.
            case 15:
                ((ViewGroup) this.first).endViewTransition((View) this.second);
                return;
            case 16:
                CustomThreadFactory threadFactory = (CustomThreadFactory) this.first;
                Runnable task = (Runnable) this.second;
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the task runs. A null policy leaves the thread's existing policy in
                // place.
                Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 17:
                Callable callable = (Callable) this.first;
                // The future is taken from the FutureBox and cast to TaskFuture.
                SettableFuture future = (TaskFuture) ((FutureBox) this.second).future;
                try {
                    // The future completes with call()'s result or, if call() throws, with that
                    // exception.
                    future.set(callable.call());
                    return;
                } catch (Exception exception) {
                    future.setException(exception);
                    return;
                }
            case 18:
                ((TypefaceCallback) this.first).onTypefaceLoaded((Typeface) this.second);
                return;
            default:
                ConstraintTracker tracker = (ConstraintTracker) this.second;
                // Each listener receives the tracker's currentState, which is read again for every
                // listener in the loop.
                for (ConstraintListener listener : (List<ConstraintListener>) this.first) {
                    listener.onConstraintChanged(tracker.currentState);
                }
                return;
        }
    }
}
