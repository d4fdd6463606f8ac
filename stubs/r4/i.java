/* Stand-in for Kotlin's CollectionsKt (kotlin.collections.CollectionsKt, toSet). */
package r4;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class i {
    // toSet(Iterable): a new insertion-ordered copy
    public static <T> Set<T> L(Collection<? extends T> elements) {
        return new LinkedHashSet<>(elements);
    }
}
