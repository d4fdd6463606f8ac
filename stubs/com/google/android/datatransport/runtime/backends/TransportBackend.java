/* Stand-in for Firebase datatransport's TransportBackend (plain declaration: only library-internal code uses it). */
package com.google.android.datatransport.runtime.backends;

public interface TransportBackend {
}
