/* Stand-in for Firebase's FirebaseInstallationsRegistrar (com.google.firebase.installations.FirebaseInstallationsRegistrar) (plain declaration: only library-internal code uses it). */
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
