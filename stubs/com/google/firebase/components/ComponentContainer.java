/* Stand-in for Firebase's ComponentContainer (com.google.firebase.components.ComponentContainer) (plain declaration: only library-internal code uses it). */
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> Set<T> setOf(Qualified<T> qualified);
}
