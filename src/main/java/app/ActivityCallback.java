package app;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.view.DrawGate;
import app.notification.PermissionRequest2;
import app.widget.ActionRunnable;

import com.dalrelor.backbench.BackbenchActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles activity results by kind, and serves as the DrawGate for PreDrawListener.
 */
public final class ActivityCallback implements e.c_2, DrawGate {
  public final int kind;
  public final BackbenchActivity activity;

  public ActivityCallback(BackbenchActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void a(Object obj) {
    switch (this.kind) {
      case 0:
        BackbenchActivity affFun = this.activity;
        // Clears the flag that keeps ActionRunnable action 4 from switching icons.
        affFun.externalIntentPending = false;
        return;
      case 1:
        affFun = this.activity;
        if (affFun.fileChooserCallback != null) {
          ArrayList results = new ArrayList<>();
          Intent picked = ((e.b_2) obj).c;
          // -1 is RESULT_OK. Any other code answers the chooser with null.
          if (((e.b_2) obj).b == -1) {
            // Multi-select ClipData wins over a single data URI. With neither, the camera file is
            // used.
            if (picked != null && picked.getClipData() != null) {
              for (int j = 0; j < picked.getClipData().getItemCount(); j++) {
                ClipData.Item item = picked.getClipData().getItemAt(j);
                Uri uriSingle = item.getUri();
                results.add(uriSingle);
              }
            } else if (picked != null && picked.getData() != null) {
              results.add(picked.getData());
            } else if (affFun.cameraUri != null) {
              File probe = new File(new File(affFun.getCacheDir(), "camera"), affFun.cameraUri.getLastPathSegment());
              long siz = probe.length();
              // File.length is 0 for a missing or empty file, so only an actual capture is
              // returned.
              boolean usable = siz > 0;
              if (usable) {
                Uri cameraUri = affFun.cameraUri;
                results.add(cameraUri);
              }
            }
          }

          ValueCallback cb = affFun.fileChooserCallback;
          // An empty result is sent as null, not an empty array. The callback is then cleared so
          // it is answered once.
          Uri[] paths = results.isEmpty() ? null : (Uri[]) results.toArray(new Uri[0]);
          cb.onReceiveValue(paths);
          affFun.fileChooserCallback = null;
        }
        return;
      case 2:
        affFun = this.activity;
        Boolean cameraGranted = (Boolean) obj;
        ValueCallback cb = affFun.fileChooserCallback;
        if (cb != null) {
          Uri[] output = null;
          if (cameraGranted) {
            Uri camUri = affFun.cameraUri;
            if (camUri != null) {
              output = new Uri[]{camUri};
            }
          }
          cb.onReceiveValue(output);
          affFun.fileChooserCallback = null;
        }
        return;
      case 3:
        affFun = this.activity;
        Boolean allow = (Boolean) obj;
        boolean alive = BackbenchActivity.inForeground;
        // Recorded whatever the answer, so ActionRunnable action 2 never asks again.
        affFun.getSharedPreferences("bb", 0).edit().putBoolean("askedNotif", true).apply();
        affFun.injectBridgeScript();
        if (allow) {
          // On a grant, the battery prompt follows after 900 ms.
          affFun.mainHandler.postDelayed(new ActionRunnable(affFun, 3), 900L);
        }
        app.notification.PermissionRequest2 mess = affFun.pendingMessageCallback;
        if (mess != null) {
          affFun.postWebMessage(mess, BackbenchActivity.jsonOf("id", affFun.pendingMimeType, "state", affFun.notificationState()));
          affFun.pendingMessageCallback = null;
          affFun.pendingMimeType = null;
        }
        String key = affFun.pendingFileName;
        app.notification.PermissionRequest2 mess2 = affFun.pendingDownloadCallback;
        // Both fields are cleared before replying, so this request is handled once.
        affFun.pendingFileName = null;
        affFun.pendingDownloadCallback = null;
        if (mess2 != null) {
          if (allow) {
            affFun.fetchPushToken(key, mess2);
          } else {
            affFun.postWebMessage(mess2, BackbenchActivity.jsonOf("id", key, "state", "denied"));
          }
        }
        return;
      default:
        affFun = this.activity;
        Boolean storageGranted = (Boolean) obj;
        Runnable pending = affFun.pendingPermissionRequest;
        affFun.pendingPermissionRequest = null;
        // The pending action is cleared in every case and runs only on a grant. A denial shows a
        // toast instead.
        if (storageGranted && pending != null) {
          pending.run();
        } else if (!storageGranted) {
          affFun.showToast("Backbench needs storage access to save files on this phone.");
        }
        return;
    }
  }

  /** Kind 5: a message from the page through "BBAndroidPort", with the port that answers it. */
  public final void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame,
                                  PermissionRequest2 port) {
  }

  @Override
  public final boolean canDraw() {
    BackbenchActivity affFun = this.activity;
    // True until action 6 sets restoredFromState, which holds frames back until then.
    return affFun.restoredFromState ^ true;
  }
}
