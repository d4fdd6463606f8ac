/* Stand-in for AndroidX Collection's ArrayMap (androidx.collection.ArrayMap) as a String map. */
package q;

import java.util.HashMap;

public final class e_2 extends HashMap<String, String> {
    public e_2(int capacity) {
        super(capacity);
    }
}
