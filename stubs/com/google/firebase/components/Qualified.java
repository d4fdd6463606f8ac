/* Stand-in for Firebase's Qualified (com.google.firebase.components.Qualified) (plain declaration: only library-internal code uses it). */
package com.google.firebase.components;

public class Qualified<T> {
    public static <T> Qualified<T> unqualified(Class<T> type) {
        return null;
    }
}
