/* Stand-in for Firebase's Provider (com.google.firebase.inject.Provider) (plain declaration: only library-internal code uses it). */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
