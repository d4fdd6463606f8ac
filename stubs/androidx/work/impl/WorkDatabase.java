/* Stand-in for AndroidX Work's WorkDatabase (androidx.work.impl.WorkDatabase, a Room database) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.WorkSpecDao;

public class WorkDatabase {
    // workSpecDao()
    public WorkSpecDao u() {
        return null;
    }

    // assertNotSuspendingTransaction()
    public void b() {
    }

    // query(SupportSQLiteQuery)
    public Cursor m(RoomSQLiteQuery query) {
        return null;
    }

    // runInTransaction(Runnable)
    public void o(Runnable body) {
    }
}
