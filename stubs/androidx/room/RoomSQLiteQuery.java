/* Stand-in for AndroidX Room's RoomSQLiteQuery (androidx.room.RoomSQLiteQuery) (plain declaration: only library-internal code uses it). */
package androidx.room;

public class RoomSQLiteQuery {
    public static RoomSQLiteQuery acquire(int argumentCount, String query) {
        return null;
    }

    public void bindString(int index, String value) {
    }

    public void release() {
    }
}
