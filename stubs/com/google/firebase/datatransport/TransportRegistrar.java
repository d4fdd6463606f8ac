/* Stand-in for Firebase's TransportRegistrar (com.google.firebase.datatransport.TransportRegistrar) (plain declaration: only library-internal code uses it). */
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public class TransportRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }

    public static Object b(ComponentContainer container) {
        return null;
    }

    public static Object c(ComponentContainer container) {
        return null;
    }
}
