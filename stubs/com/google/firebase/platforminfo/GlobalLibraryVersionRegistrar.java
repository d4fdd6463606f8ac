/* Stand-in for Firebase's GlobalLibraryVersionRegistrar (com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar) (plain declaration: only library-internal code uses it). */
package com.google.firebase.platforminfo;

public class GlobalLibraryVersionRegistrar {
    public static GlobalLibraryVersionRegistrar getInstance() {
        return null;
    }
}
