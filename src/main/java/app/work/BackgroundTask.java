/*
 * Runs one of several unrelated background actions, picked by the integer type, with the three
 * object slots target, argument and payload holding that action's inputs. The actions include
 * cancelling unfinished WorkManager work by name, finishing a worker inside the Processor,
 * replying to a web page, announcing a saved file, completing Play Services tasks and AndroidX
 * futures, routing a transport event to its backend and loading emoji font metadata on a thread
 * pool. Each case casts the slots to the classes it expects, so the type must be paired with
 * matching objects; a mismatch fails with ClassCastException only when run() executes. A task
 * keeps no state of its own beyond the objects it was built with.
 */
package app.work;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.impl.WorkDatabase;

import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.R;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function0;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import app.backends.DecoratingBackend;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.room.RoomSQLiteQuery;
import app.emoji.FontLoader;
import app.emojicompat.FontConfig;
import app.emojicompat.FontMetadataLoader;
import app.emojicompat.LoadCallback;
import app.future.FutureHolder;
import app.messaging.IntentProcessor;
import androidx.webkit.JavaScriptReplyProxy;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.util.Util;
import app.view.WidgetKindHandler;
import app.widget.EventStoreTask;
import app.widget.LogFile;
import app.workcore.WorkerResult;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import app.workmodel.MetadataLoaderCallback;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.WorkLauncher;
import androidx.work.impl.model.WorkSpecDao;
import app.workops.WorkCanceller;

public final class BackgroundTask implements Runnable {
    /**
     * What each slot holds depends on type; run() casts target, argument and payload differently
     * in every case, so the same slot can be a database in one task and an activity in another.
     */
    public final Object argument;
    public final Object payload;
    public final Object target;
    // selects which action run() performs
    public final int type;

    /**
     * General constructor: the caller must pass objects that match the case chosen by type. Any
     * type outside 0 to 8 falls to the default branch, which treats target as a WorkLauncher,
     * argument as a StartStopToken and payload as a WorkerResult.
     */
    public BackgroundTask(Object target, Object argument, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Fixes type 1 and stores requestId in argument and replyProxy in payload, the slots case 1
     * reads them from.
     */
    public BackgroundTask(BackbenchActivity activity, JavaScriptReplyProxy replyProxy, String requestId) {
        this.type = 1;
        this.target = activity;
        this.payload = replyProxy;
        this.argument = requestId;
    }

    /**
     * Fixes type 7. The cancel flag goes in target, the completer in argument and the value
     * provider in payload, matching the casts in case 7.
     */
    public BackgroundTask(AtomicBoolean cancelled, CallbackToFutureAdapter.Completer completer, Function0 provider) {
        this.type = 7;
        this.target = cancelled;
        this.argument = completer;
        this.payload = provider;
    }

    // the handler is not retained
    public BackgroundTask(n2.a_2 scheduler, i2.j_2 transportContext, WidgetKindHandler handler, i2.i event) {
        // Fixes type 4. The transport context goes in argument and the event in payload, the slots
        // case 4 reads.
        this.type = 4;
        this.target = scheduler;
        this.argument = transportContext;
        this.payload = event;
    }

    @Override
    public final void run() {
        // Dispatches on type. Every case returns, so no branch falls through into the next.
        switch (this.type) {
            case 0:
                WorkDatabase database = (WorkDatabase) this.target;
                String workName = (String) this.argument;
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) this.payload;
                WorkSpecDao workSpecDao = database.u();
                workSpecDao.getClass();
                // One bound parameter, the work name, selects the ids of work specs linked to that
                // name through workname whose state is not 2, 3 or 5.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                // Index 1 is the query's single placeholder, so the name is compared exactly, with
                // no pattern matching.
                query.bindString(1, workName);
                WorkDatabase workDatabase = workSpecDao.database;
                workDatabase.b();
                Cursor cursor = workDatabase.m(query);
                ArrayList workIds;
                try {
                    // The list is pre-sized to the row count. A name with no matching rows yields
                    // an empty list, and nothing is cancelled.
                    workIds = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        workIds.add(cursor.getString(0));
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query happen in finally, so both
                    // are done even if reading a row throws.
                    cursor.close();
                    query.release();
                }
                // Cancellation starts only after the cursor is closed. Each id is cancelled on its
                // own through WorkCanceller with the same manager, and ids that appear twice would
                // be cancelled twice.
                Iterator idIterator = workIds.iterator();
                while (idIterator.hasNext()) {
                    WorkCanceller.cancel((String) idIterator.next(), workManagerImpl);
                }
                return;
            case 1:
                BackbenchActivity backbenchActivity = (BackbenchActivity) this.target;
                JavaScriptReplyProxy replyProxy = (JavaScriptReplyProxy) this.payload;
                String requestId = (String) this.argument;
                boolean inForeground = BackbenchActivity.inForeground;
                // The reply always reports failure for this request id. The array alternates keys
                // and values, giving the fields id, ok set to false, and a fixed error message.
                backbenchActivity.postWebMessage(replyProxy, BackbenchActivity.jsonOf(new Object[]{"id", requestId, "ok", Boolean.FALSE, "error", "Not confirmed — the lock is unchanged."}));
                return;
            case 2:
                BackbenchActivity savingActivity = (BackbenchActivity) this.target;
                LogFile logFile = (LogFile) this.argument;
                Uri uri = (Uri) this.payload;
                boolean inForegroundOnSave = BackbenchActivity.inForeground;
                savingActivity.getClass();
                // The notification title comes from the log file's header and the MIME type for
                // the view intent comes from its footer.
                String title = logFile.header;
                String mimeType = logFile.footer;
                // The toast is shown first and in every case, so the user still gets feedback when
                // notifications are disabled or refused.
                savingActivity.showToast("Saved to Downloads › Backbench");
                NotificationManagerCompat notificationHelper = new NotificationManagerCompat(savingActivity);
                // With notifications disabled the branch returns at once; no PendingIntent or
                // notification is built.
                if (notificationHelper.manager.areNotificationsEnabled()) {
                    // Using uri.hashCode() as the request code keeps PendingIntents for different
                    // files apart.
                    PendingIntent contentIntent = PendingIntent.getActivity(savingActivity, uri.hashCode(), new Intent("android.intent.action.VIEW").setDataAndType(uri, mimeType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The notification is built on the "files" channel.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(savingActivity, "files");
                    builder.notification.icon = R.drawable.ic_notification;
                    builder.color = -15329764;
                    builder.contentTitle = NotificationCompat.Builder.styled(title);
                    builder.contentText = NotificationCompat.Builder.styled("Saved to Downloads › Backbench · tap to open");
                    builder.contentIntent = contentIntent;
                    // Auto-cancel removes the notification once the user taps it to open the file.
                    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    try {
                        // The null tag and the id uri.hashCode(), the same number used as the
                        // PendingIntent request code, mean a second save of the same uri replaces
                        // the earlier notification instead of adding one.
                        new NotificationManagerCompat(savingActivity).notify((String) null, uri.hashCode(), builder.build());
                        return;
                    } catch (SecurityException ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                IntentProcessor intentProcessor = (IntentProcessor) this.target;
                Intent intent = (Intent) this.argument;
                TaskCompletionSource taskCompletion = (TaskCompletionSource) this.payload;
                // The intent is processed on the thread running this task.
                try {
                    intentProcessor.process(intent);
                    return;
                } finally {
                    // setResult(null) runs in finally, so the task completes even when process()
                    // throws. The exception still leaves run() afterwards.
                    taskCompletion.setResult(null);
                }
            case 4:
                n2.a_2 scheduler = (n2.a_2) this.target;
                i2.j_2 transportContext = (i2.j_2) this.argument;
                String backendName = transportContext.a;
                i2.i event = (i2.i) this.payload;
                scheduler.getClass();
                Logger logger = n2.a_2.LOGGER;
                try {
                    // The backend is looked up by the name read from the transport context.
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    // When no backend is registered under that name, a warning is logged and the
                    // event is dropped without being stored.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    }
                    // The backend is cast to DecoratingBackend, and only the decorated event is
                    // passed on to storage.
                    i2.i decoratedEvent = ((DecoratingBackend) backend).decorate(event);
                    // Storing runs as an EventStoreTask of kind 2 inside the guard's critical
                    // section, so it is serialized with other work done under the same guard.
                    SynchronizationGuard guard = scheduler.guard;
                    ((p2.i) guard).runCriticalSection(new EventStoreTask(scheduler, transportContext, decoratedEvent, 2));
                    return;
                } catch (Exception exception) {
                    logger.warning("Error scheduling event " + exception.getMessage());
                    return;
                }
            case 5:
                FontLoader fontLoader = (FontLoader) this.target;
                MetadataLoaderCallback loaderCallback = (MetadataLoaderCallback) this.argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.payload;
                try {
                    // A null config means no font provider was found. The RuntimeException below
                    // is then thrown into this method's own catch, so that case reports failure
                    // the same way as a real error.
                    FontConfig fontConfig = Util.loadFontConfig(fontLoader.source);
                    if (fontConfig != null) {
                        FontMetadataLoader metadataLoader = (FontMetadataLoader) fontConfig.loader;
                        // The executor is set under the loader's lock and before load() is called,
                        // so the loader already holds the pool when loading begins.
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        fontConfig.loader.load(new LoadCallback(loaderCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable throwable) {
                    loaderCallback.onFailed(throwable);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 6:
                AtomicBoolean cancelled = (AtomicBoolean) this.target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.argument;
                PackageParamsHelper packageParamsHelper = (PackageParamsHelper) this.payload;
                // When the cancel flag is already set, nothing runs and the completer is left
                // alone.
                if (!cancelled.get()) {
                    try {
                        packageParamsHelper.execute();
                        // The future completes with null only after execute() returns normally;
                        // any Throwable completes it exceptionally instead.
                        completer.set(null);
                        return;
                    } catch (Throwable error) {
                        completer.setException(error);
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                AtomicBoolean cancelledFlag = (AtomicBoolean) this.target;
                CallbackToFutureAdapter.Completer resultCompleter = (CallbackToFutureAdapter.Completer) this.argument;
                Function0 valueProvider = (Function0) this.payload;
                // Same pattern as case 6, except that the future completes with whatever the
                // provider returns. The cancel flag is read only once, before the provider runs.
                if (!cancelledFlag.get()) {
                    try {
                        resultCompleter.set(valueProvider.invoke());
                        return;
                    } catch (Throwable failure) {
                        resultCompleter.setException(failure);
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                Processor processor = (Processor) this.target;
                FutureHolder futureHolder = (FutureHolder) this.argument;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.payload;
                // reschedule stays true when the worker's future cannot be read, whether through
                // interruption or an execution failure.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) futureHolder.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                // Removal and listener calls happen under the Processor's lock, so they cannot
                // interleave with other Processor updates that use the same lock.
                synchronized (processor.lock) {
                    // The generational id is taken from the wrapper's work spec, so listeners
                    // receive the id together with its generation.
                    WorkGenerationalId generationalId = Util.generationalIdOf(workerWrapper.workSpec);
                    String workSpecId = generationalId.workSpecId;
                    // The worker is removed only when the map still points at this exact wrapper.
                    // A newer wrapper already registered under the same id is left in place.
                    if (processor.getWorker(workSpecId) == workerWrapper) {
                        processor.removeWorker(workSpecId);
                    }
                    androidx.work.Logger.get().debug(Processor.TAG, Processor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    // Each listener is called while the lock is held, with the reschedule value
                    // worked out above.
                    Iterator listenerIterator = processor.executionListeners.iterator();
                    while (listenerIterator.hasNext()) {
                        ((ExecutionListener) listenerIterator.next()).onExecuted(generationalId, reschedule);
                    }
                }
                return;
            default:
                // Any type other than 0 to 8 starts work through the launcher's Processor, using
                // the stored token and worker result.
                WorkLauncher workLauncher = (WorkLauncher) this.target;
                ((Processor) workLauncher.processor).startWork((StartStopToken) this.argument, (WorkerResult) this.payload);
                return;
        }
    }
}
