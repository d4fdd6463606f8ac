/* Stand-in for Firebase's ComponentFactory (com.google.firebase.components.ComponentFactory) (plain declaration: only library-internal code uses it). */
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
