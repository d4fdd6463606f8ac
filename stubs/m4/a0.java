/* Stand-in for Firebase Messaging's Store.Token (plain declaration: only library-internal code uses it). */
package m4;

public class a0 {
    // token
    public String a;

    // encode(String token, String appVersion, long timestamp)
    public static String a(String token, String appVersion, long timestamp) {
        return null;
    }
}
