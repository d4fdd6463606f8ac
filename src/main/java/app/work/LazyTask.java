/*
 * Supplies a value on demand through invoke(), as a zero-argument Kotlin function whose result
 * depends on kind and its two object slots. Two kinds cancel work, one by UUID and one by name, by
 * handing a runnable to the work database and then asking the schedulers to schedule again;
 * cancelling by name reuses BackgroundTask type 0. Other kinds resolve a private SharedPreferences
 * file or a DataStore file path, unregister a network callback, or detach a constraint listener.
 * Each call does its work again, and nothing is cached between calls.
 */
package app.work;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.impl.WorkDatabase;

import kotlin.jvm.functions.Function0;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import kotlin.Unit;
import app.datastore.PreferenceStoreSpec;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.util.UUID;

import app.network.NetworkConstraints;
import androidx.work.impl.constraints.NetworkRequestConstraintController;
import app.network.NetworkStateCallback;
import androidx.work.Logger;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkManagerImpl;

/**
 * super(0) declares an arity of zero, matching invoke() taking no arguments.
 */
public final class LazyTask extends Lambda implements Function0 {
    // selects which value invoke() produces
    public final int kind;
    /**
     * first usually holds the owner, such as a manager, context or controller, and second holds
     * the item, such as an id, name, callback or listener. Each case casts both slots itself.
     */
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 1. The manager goes in first and the name in second, the reverse of the parameter
     * order.
     */
    public LazyTask(String workName, WorkManagerImpl workManagerImpl) {
        super(0);
        this.kind = 1;
        this.second = workName;
        this.first = workManagerImpl;
    }

    /**
     * General constructor. Any kind other than 0 to 4 reaches the default branch, which expects a
     * ConstraintController and a ConstraintListener.
     */
    public LazyTask(int kind, Object first, Object second) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) this.first;
                WorkDatabase workDatabase = workManagerImpl.workDatabase;
                Intrinsics.checkNotNullExpressionValue(workDatabase, "workManagerImpl.workDatabase");
                // SwitchRunnable kind 0 cancels the work whose id is the string form of the UUID
                // in second.
                workDatabase.o(new SwitchRunnable(0, workManagerImpl, (UUID) this.second));
                // After cancelling, the schedulers are run again with the configuration and
                // database, so remaining work can be picked up.
                Schedulers.schedule(workManagerImpl.configuration, workManagerImpl.workDatabase, workManagerImpl.schedulers);
                return Unit.INSTANCE;
            case 1:
                String workName = (String) this.second;
                WorkManagerImpl manager = (WorkManagerImpl) this.first;
                WorkDatabase database = manager.workDatabase;
                Intrinsics.checkNotNullExpressionValue(database, "workManagerImpl.workDatabase");
                // BackgroundTask type 0 cancels every unfinished work spec linked to this name.
                database.o(new BackgroundTask(database, workName, manager, 0));
                Schedulers.schedule(manager.configuration, database, manager.schedulers);
                return Unit.INSTANCE;
            case 2:
                // Mode 0 is Context.MODE_PRIVATE, as the check label below also records. The file
                // name is taken from second.
                SharedPreferences sharedPreferences = ((Context) this.first).getSharedPreferences((String) this.second, 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return sharedPreferences;
            case 3:
                Context context = (Context) this.first;
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                String name = ((PreferenceStoreSpec) this.second).name;
                Intrinsics.checkNotNullParameter(name, "name");
                // For a spec named "settings" this builds "settings.preferences_pb", which
                // resolves to the file datastore/settings.preferences_pb under the application
                // context's files directory.
                String fileName = name.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                // The application context's files directory is used, not the passed context's, so
                // the path does not depend on which component supplied the context.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
            case 4:
                Logger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController unregister callback");
                ((NetworkRequestConstraintController) this.first).connectivityManager.unregisterNetworkCallback((NetworkStateCallback) this.second);
                return Unit.INSTANCE;
            default:
                ConstraintTracker tracker = ((ConstraintController) this.first).tracker;
                ConstraintListener listener = (ConstraintListener) this.second;
                tracker.getClass();
                synchronized (tracker.lock) {
                    // Tracking stops only when this listener was actually in the list and the list
                    // is now empty. Removing an absent listener, or one of several, leaves
                    // tracking running.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
