/* Stand-in for AndroidX Work's Constraints (androidx.work.Constraints): the requirements SystemJobService's JobInfo gets. */
package androidx.work;

import java.util.Set;

import androidx.work.impl.utils.NetworkRequestCompat;

public final class Constraints {
    // NetworkType as an int: ordinal + 1 (1 NOT_REQUIRED, 2 CONNECTED, 3 UNMETERED, 4 NOT_ROAMING, 5 METERED)
    public final int networkType;
    public final boolean requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow;

    public Constraints(NetworkRequestCompat networkRequest, int networkType, boolean requiresCharging, boolean requiresDeviceIdle,
            boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long triggerUpdateDelay, long triggerMaxDelay, Set triggers) {
        this.networkType = networkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
    }
}
