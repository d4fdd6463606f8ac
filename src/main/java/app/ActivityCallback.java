/*
 * Routes Android's answers and the web page's bridge messages back into BackbenchActivity, whose
 * fields carry the state between steps. A launch started elsewhere parks a callback, port or id on
 * the activity. onActivityResult, with its branch chosen by kind, reads what was parked, replies
 * once and clears it. onPostMessage parses each page message, hands disk and network work to the
 * activity's two executors, and replies through the same port, sometimes only after a later
 * permission result reaches kind 3. canDraw answers the draw gate from the activity's
 * restoredFromState flag.
 */
package app;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.view.DrawGate;
import androidx.webkit.JavaScriptReplyProxy;
import app.widget.ActionRunnable;
import app.widget.DiagnosticsTask;
import app.widget.FileTransferTask;
import app.widget.LockStateTask;
import app.widget.NotificationHelper;
import app.widget.SyncTask;
import app.widget.WidgetHelper;
import app.widget.WidgetSyncTask;
import app.work.BackgroundTask;

import com.dalrelor.backbench.Attend;
import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.UpdateWorker;
import com.dalrelor.backbench.Widget;
import com.dalrelor.backbench.WidgetAtt;
import com.dalrelor.backbench.WidgetDay;
import com.dalrelor.backbench.WidgetExam;
import com.dalrelor.backbench.WidgetQuick;
import com.dalrelor.backbench.WidgetStreak;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles activity results by kind, the page's messages (kind 5), and serves as the DrawGate for
 * PreDrawListener.
 */
public final class ActivityCallback implements ActivityResultCallback, DrawGate {
  /**
   * Selects the branch of onActivityResult: 0 external intent, 1 file chooser, 2 camera
   * permission, 3 notification permission. Every other value takes the storage-permission branch.
   */
  public final int kind;
  public final BackbenchActivity activity;

  public ActivityCallback(BackbenchActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Object obj) {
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
          // The returned Intent can be null, so each use below checks it before reading ClipData
          // or data.
          Intent picked = ((ActivityResult) obj).data;
          // -1 is RESULT_OK. Any other code answers the chooser with null.
          if (((ActivityResult) obj).resultCode == Activity.RESULT_OK) {
            // Multi-select ClipData wins over a single data URI. With neither, the camera file is
            // used.
            if (picked != null && picked.getClipData() != null) {
              // Each selected item's URI is added in order, so picking three photos yields a
              // three-element array.
              for (int j = 0; j < picked.getClipData().getItemCount(); j++) {
                ClipData.Item item = picked.getClipData().getItemAt(j);
                Uri uriSingle = item.getUri();
                results.add(uriSingle);
              }
            } else if (picked != null && picked.getData() != null) {
              results.add(picked.getData());
            } else if (affFun.cameraUri != null) {
              // The capture is looked up by the URI's last path segment inside cache/camera, so
              // this relies on cameraUri naming a file in that folder.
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
        // The result is whether the camera permission was granted.
        Boolean cameraGranted = (Boolean) obj;
        ValueCallback cb = affFun.fileChooserCallback;
        if (cb != null) {
          Uri[] output = null;
          // A grant with a prepared cameraUri answers with that single URI. A denial or a missing
          // URI answers null.
          if (cameraGranted) {
            Uri camUri = affFun.cameraUri;
            if (camUri != null) {
              output = new Uri[]{camUri};
            }
          }
          cb.onReceiveValue(output);
          // Clearing stops a later result from answering a callback the page already received.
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
        // A notifPermission message parked its port here and its id in pendingMimeType. The page
        // now gets that id together with the state after the dialog, such as granted.
        JavaScriptReplyProxy mess = affFun.pendingMessageCallback;
        if (mess != null) {
          affFun.postWebMessage(mess, BackbenchActivity.jsonOf("id", affFun.pendingMimeType, "state", affFun.notificationState()));
          affFun.pendingMessageCallback = null;
          affFun.pendingMimeType = null;
        }
        // The pushToken case parked its id in pendingFileName and its port in
        // pendingDownloadCallback.
        String key = affFun.pendingFileName;
        JavaScriptReplyProxy mess2 = affFun.pendingDownloadCallback;
        // Both fields are cleared before replying, so this request is handled once.
        affFun.pendingFileName = null;
        affFun.pendingDownloadCallback = null;
        if (mess2 != null) {
          if (allow) {
            // A grant goes on to fetch the token, and the fetch sends the reply itself. A denial
            // answers at once with state denied and no token.
            affFun.fetchPushToken(key, mess2);
          } else {
            affFun.postWebMessage(mess2, BackbenchActivity.jsonOf("id", key, "state", "denied"));
          }
        }
        return;
      default:
        affFun = this.activity;
        Boolean storageGranted = (Boolean) obj;
        // This is the action to resume, set by whichever code launched the storage request.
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

  /**
   * Kind 5: a message from the page through "BBAndroidPort", {"type", "id", ...fields}, with the
   * port that answers it. It arrives on the main thread: file work goes to ioExecutor, other disk
   * and preference work to downloadExecutor. Unreadable messages and unknown types are ignored.
   */
  public final void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame,
                                  JavaScriptReplyProxy port) {
    // The application context, not the activity, is what the executor tasks below receive.
    BackbenchActivity a = this.activity;
    Context app = a.getApplicationContext();
    try {
      // Any exception from here on, a malformed JSON text or an unreadable colour among them, is
      // swallowed by the catch below, so the page gets no reply.
      JSONObject msg = new JSONObject(message);
      // optString gives an empty string for a missing id, so replies then carry an empty id.
      String id = msg.optString("id");
      switch (msg.optString("type")) {
        case "file":
          // The action names the transfer step, begin, chunk or end, and data carries a chunk's
          // Base64 bytes.
          a.ioExecutor.execute(new FileTransferTask(a, msg.optString("action"), msg, port, id, msg.optString("data")));
          return;
        case "lock":
          // The prompt's title follows the requested state. Both tasks get the port and id, so
          // whichever one runs can answer the request.
          boolean on = msg.optBoolean("on");
          a.authenticateBiometric(on ? "Turn on app lock" : "Turn off app lock",
              new LockStateTask(a, on, port, id), new BackgroundTask(a, port, id));
          return;
        case "diagnostics":
          a.downloadExecutor.execute(new DiagnosticsTask(a, port, id, app, 0));
          return;
        case "notifPermission":
          // The dialog is shown only from API 33, where notifications need a runtime permission,
          // and only while the state is still default. The port and id then wait for kind 3.
          // Otherwise, for example on API 32 or after an earlier answer, the current state goes
          // back at once.
          if (Build.VERSION.SDK_INT >= 33 && "default".equals(a.notificationState())) {
            a.pendingMessageCallback = port;
            a.pendingMimeType = id;
            a.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
          } else {
            a.postWebMessage(port, BackbenchActivity.jsonOf("id", id, "state", a.notificationState()));
          }
          return;
        case "pushToken":
          // This works like notifPermission, but a permission state of unavailable skips the
          // dialog and fetches the token directly.
          if (Build.VERSION.SDK_INT >= 33 && "default".equals(a.notificationState())
              && !"unavailable".equals(a.notificationPermissionState())) {
            a.pendingDownloadCallback = port;
            a.pendingFileName = id;
            a.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
          } else {
            a.fetchPushToken(id, port);
          }
          return;
        case "reminders":
          // has keeps an absent list apart from a present one: an absent list passes null to the
          // task.
          a.downloadExecutor.execute(new SyncTask(a, msg.has("list") ? msg.optString("list") : null, 0));
          return;
        case "account":
          // optString turns a JSON object into its text, so a secret sent as {"api","token"}
          // reaches the task as a string.
          a.downloadExecutor.execute(new WidgetSyncTask(0, app, msg.optString("secret")));
          return;
        case "widget":
          a.downloadExecutor.execute(new WidgetSyncTask(1, app, msg.optString("snap")));
          return;
        case "attendance":
          // Acknowledged ids are removed before the pending records are read, so the reply does
          // not list what the page has just confirmed.
          a.downloadExecutor.execute(() -> {
            JSONArray ack = msg.optJSONArray("ack");
            if (ack != null) Attend.removePendingByIds(app, ack);
            a.postWebMessage(port, BackbenchActivity.jsonOf("id", id, "r", Attend.loadPending(app)));
          });
          return;
        case "theme":
          // isNull is true for a missing key as well as for a JSON null, so either one clears the
          // accent.
          a.accentColorHex = msg.isNull("accent") ? null : msg.optString("accent");
          // A colour parseColor cannot read throws into the catch after the accent is already
          // stored, which leaves the bars unchanged. A dark page passes false.
          if (msg.has("bg")) a.applySystemBars(Color.parseColor(msg.optString("bg")), !msg.optBoolean("dark"));
          return;
        case "notifSettings":
          a.openNotificationSettings();
          return;
        case "battery":
          // force shows the battery prompt directly. Without it, the activity decides whether to
          // ask.
          if (msg.optBoolean("force")) NotificationHelper.prompt(a, "battery");
          else a.maybeAskBatteryOptimization();
          return;
        case "pinWidget":
          // An unknown kind finds no provider, so the && skips the pin request and the reply
          // carries ok false.
          Class provider = WIDGETS.get(msg.optString("kind"));
          a.postWebMessage(port, BackbenchActivity.jsonOf("id", id, "ok", provider != null
              && NotificationHelper.requestPinWidget(AppWidgetManager.getInstance(app), new ComponentName(app, provider))));
          return;
        case "icon":
          a.downloadExecutor.execute(() -> {
            // Storing a new wish drops the old changed and failed marks, so outcomes of an earlier
            // wish are not reported against the new one.
            SharedPreferences icon = app.getSharedPreferences("bb_icon", 0);
            // ActionRunnable 4 applies the wish once the app is in the background.
            if (msg.has("set")) icon.edit().putString("want", msg.optString("set")).remove("changed").remove("failed").apply();
            a.postWebMessage(port, BackbenchActivity.jsonOf("id", id, "r", BackbenchActivity.jsonOf(
                "want", icon.getString("want", null), "changed", icon.getString("changed", null),
                "failed", icon.getString("failed", null), "current", WidgetHelper.currentIconVariant(app))));
          });
          return;
        case "update":
          String mode = msg.optString("mode");
          // open and download share the one enqueued work named bb-update-now. Any other mode
          // matches no branch and gets no reply.
          if (mode.equals("check")) NotificationHelper.check(a);
          else if (mode.equals("open") || mode.equals("download")) UpdateWorker.enqueue(a, mode, "bb-update-now", 2);
          else if (mode.equals("install")) NotificationHelper.installApk(a, NotificationHelper.apkFile(a), false);
          return;
        case "updateState":
          a.downloadExecutor.execute(() -> {
            // Only the keys the page sent are written. The reply then reports the full state after
            // the apply.
            SharedPreferences.Editor upd = NotificationHelper.preferences(app).edit();
            if (msg.has("auto")) upd.putBoolean("auto", msg.optBoolean("auto"));
            if (msg.has("wifiOnly")) upd.putBoolean("wifiOnly", msg.optBoolean("wifiOnly"));
            upd.apply();
            a.postWebMessage(port, BackbenchActivity.jsonOf("id", id, "r", NotificationHelper.state(app)));
          });
          return;
        case "crash":
          a.downloadExecutor.execute(() -> {
            SharedPreferences crash = app.getSharedPreferences("bb_crash", 0);
            // The report is read before the optional clear, so a clearing request still receives
            // the last crash. With no stored msg, the reply's r is null.
            JSONObject last = crash.contains("msg") ? BackbenchActivity.jsonOf("msg", crash.getString("msg", ""),
                "stack", crash.getString("stack", ""), "src", crash.getString("src", ""), "at", crash.getLong("at", 0)) : null;
            if (msg.optBoolean("clear")) crash.edit().clear().apply();
            a.postWebMessage(port, BackbenchActivity.jsonOf("id", id, "r", last));
          });
          return;
        // An unknown type ends here with no reply.
        default:
      }
    } catch (Exception unreadable) {}
  }

  /** Widget kinds the page may pin, by getWidgetKind. */
  static final Map<String, Class> WIDGETS = Map.of("today", Widget.class, "day", WidgetDay.class,
      "att", WidgetAtt.class, "exam", WidgetExam.class, "quick", WidgetQuick.class, "streak", WidgetStreak.class);

  @Override
  public final boolean canDraw() {
    BackbenchActivity affFun = this.activity;
    // True until action 6 sets restoredFromState, which holds frames back until then.
    return affFun.restoredFromState ^ true;
  }
}
