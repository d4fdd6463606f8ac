/* Stand-in for Firebase's DefaultUserAgentPublisher (com.google.firebase.platforminfo.DefaultUserAgentPublisher) (plain declaration: only library-internal code uses it). */
package com.google.firebase.platforminfo;

import java.util.Set;

public class DefaultUserAgentPublisher {
    public DefaultUserAgentPublisher(Set libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    }
}
