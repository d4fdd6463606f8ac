/* Stand-in for two datatransport log helpers (p, j) (plain declaration: only library-internal code uses it). */
package a;

public final class a_2 {
    public static String p(String tag) {
        return tag;
    }

    public static void j(String tag, String format, int value) {
    }
}
