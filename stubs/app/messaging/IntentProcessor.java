/* Stand-in for Firebase Messaging's service intent processor (plain declaration: only library-internal code uses it). */
package app.messaging;

import android.content.Intent;

public interface IntentProcessor {
    void process(Intent intent);
}
