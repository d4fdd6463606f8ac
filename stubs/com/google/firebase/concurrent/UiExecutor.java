/* Stand-in for Firebase's UiExecutor (com.google.firebase.concurrent.UiExecutor) (plain declaration: only library-internal code uses it). */
package com.google.firebase.concurrent;

public enum UiExecutor {
    INSTANCE
}
