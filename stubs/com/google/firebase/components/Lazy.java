/* Stand-in for Firebase's Lazy (com.google.firebase.components.Lazy) (plain declaration: only library-internal code uses it). */
package com.google.firebase.components;

public class Lazy<T> {
    public T get() {
        return null;
    }
}
