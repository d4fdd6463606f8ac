/* Stand-in for a Firebase Messaging intent handler (role unclear) (plain declaration: only library-internal code uses it). */
package app.messaging;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
