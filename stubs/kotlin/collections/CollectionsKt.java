/* Stand-in for Kotlin's CollectionsKt (kotlin.collections.CollectionsKt, toSet). */
package kotlin.collections;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class CollectionsKt {
    // a new insertion-ordered copy
    public static <T> Set<T> toSet(Collection<? extends T> elements) {
        return new LinkedHashSet<>(elements);
    }
}
