/* Stand-in for Firebase's OptionalProvider (com.google.firebase.components.OptionalProvider) (plain declaration: only library-internal code uses it). */
package app.components;

import app.inject.Provider;
import app.view.WidgetKindHandler;

public class OptionalProvider {
    public static Provider EMPTY_DELEGATE;
    public volatile Provider delegate;
    public WidgetKindHandler pendingHandler;
}
