/* Stand-in for Firebase datatransport's SQLiteEventStore (plain declaration: only library-internal code uses it). */
package p2;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class i implements d_2, SynchronizationGuard {
    // PROTOBUF_ENCODING
    public static f2.c_2 g;
    // clock
    public r2.a_2 c;
    // config
    public a_2 e;
    // packageName
    public com.google.firebase.inject.Provider f;

    public Object runCriticalSection(SynchronizationGuard.CriticalSection criticalSection) {
        return null;
    }
    // getDb()
    public SQLiteDatabase a() {
        return null;
    }

    // inTransaction(Function)
    public Object c(g_2 function) {
        return null;
    }

    // recordLogEventDropped(long count, Reason, String logSource)
    public void e(long count, l2.c_2 reason, String logSource) {
    }

    // toIdList(Iterable)
    public static String l(Iterable events) {
        return null;
    }

    // getTransportContextId(SQLiteDatabase, TransportContext)
    public static Long b(SQLiteDatabase db, i2.j_2 transportContext) {
        return null;
    }
}
