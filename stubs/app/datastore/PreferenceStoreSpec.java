/* Stand-in for AndroidX DataStore's preferences store spec (role unclear) (plain declaration: only library-internal code uses it). */
package app.datastore;

public class PreferenceStoreSpec {
    public String name;
}
