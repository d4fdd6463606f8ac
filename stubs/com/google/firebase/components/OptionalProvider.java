/* Stand-in for Firebase's OptionalProvider (com.google.firebase.components.OptionalProvider) (plain declaration: only library-internal code uses it). */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;
import app.view.WidgetKindHandler;

public class OptionalProvider {
    public static Provider EMPTY_DELEGATE;
    public volatile Provider delegate;
    public WidgetKindHandler pendingHandler;
}
