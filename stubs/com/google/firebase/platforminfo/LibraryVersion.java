/* Stand-in for Firebase's LibraryVersion (com.google.firebase.platforminfo.LibraryVersion) (plain declaration: only library-internal code uses it). */
package com.google.firebase.platforminfo;

public class LibraryVersion {
}
