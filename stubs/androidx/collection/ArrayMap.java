/* Stand-in for AndroidX Collection's ArrayMap (androidx.collection.ArrayMap) as a String map. */
package androidx.collection;

import java.util.HashMap;

public final class ArrayMap extends HashMap<String, String> {
    public ArrayMap(int capacity) {
        super(capacity);
    }
}
