/* Stand-in for Firebase's LazySet (com.google.firebase.components.LazySet) (plain declaration: only library-internal code uses it). */
package com.google.firebase.components;

import java.util.Collection;
import java.util.Set;

public class LazySet {
    public volatile Set values;
    public volatile Collection pendingProviders;
}
