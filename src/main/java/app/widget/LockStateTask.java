/*
 * Applies a lock toggle requested by the page. It saves the flag as "lock" in the bb preferences,
 * turns off the recents screenshot while locked on API 33 and up, re-injects the bridge script,
 * and replies with the request id and the new state.
 */
package app.widget;

import android.content.Context;
import android.os.Build;

import androidx.webkit.JavaScriptReplyProxy;

import com.dalrelor.backbench.BackbenchActivity;

public final class LockStateTask implements Runnable {
  public final BackbenchActivity activity;

  public final boolean locked;

  public final JavaScriptReplyProxy request;

  public final String requestId;

  public LockStateTask(BackbenchActivity activity, boolean locked, JavaScriptReplyProxy request, String requestId) {
    this.activity = activity;
    this.locked = locked;
    this.request = request;
    this.requestId = requestId;
  }

  @Override
  public final void run() {
    BackbenchActivity activity = this.activity;
    boolean locked = this.locked;
    JavaScriptReplyProxy request = this.request;
    String requestId = this.requestId;
    // apply writes asynchronously, so the reply below can be sent before the flag reaches disk.
    activity
        .getSharedPreferences("bb", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("lock", locked)
        .apply();
    // While locked, keep the app's content out of the recents screenshot.
    if (Build.VERSION.SDK_INT >= 33)
      activity.setRecentsScreenshotEnabled(!locked);
    activity.injectBridgeScript();
    activity.postWebMessage(request, BackbenchActivity.jsonOf("id", requestId, "ok", true, "on", locked));
  }
}
