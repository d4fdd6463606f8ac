/* Stand-in for AndroidX Work's WorkSpecDao (androidx.work.impl.model.WorkSpecDao_Impl) (plain declaration: only library-internal code uses it). */
package androidx.work.impl.model;

import androidx.work.impl.WorkDatabase;

public class WorkSpecDao {
    public WorkDatabase database;
}
