/*
 * Runs one of two jobs chosen by mode, and the four Object fields are cast to different types on
 * each path. Mode 0 treats them as an activity, a reply proxy, a request id and a context. It
 * builds one JSON object of notification, battery, standby, device and sync-status readings and
 * posts it to the page under the request id. Any other mode treats them as a scheduler list, a
 * generational work id, a WorkManager configuration and a work database. It cancels that work spec
 * on each scheduler and then hands the same list to Schedulers.schedule.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import androidx.webkit.JavaScriptReplyProxy;

import com.dalrelor.backbench.BackbenchActivity;
import com.google.firebase.FirebaseApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Mode 0 gathers notification and background-restriction diagnostics for the page;
// otherwise cancels the given work on each scheduler and reschedules.
public final class DiagnosticsTask implements Runnable {
  /**
   * Selects the branch in run: 0 for the diagnostics reply, any other value for
   * cancel-and-reschedule.
   */
  public final int mode;

  /**
   * BackbenchActivity in mode 0 and a List of Scheduler otherwise; the next three fields likewise
   * change type with mode.
   */
  public final Object owner;

  public final Object request;

  public final Object requestId;

  public final Object appContext;

  public DiagnosticsTask(Object owner, Object request, Object requestId, Object appContext, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.request = request;
    this.requestId = requestId;
    this.appContext = appContext;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        BackbenchActivity activity = (BackbenchActivity) owner;
        JavaScriptReplyProxy request1 = (JavaScriptReplyProxy) request;
        String requestId1 = (String) requestId;
        Context appContext1 = (Context) appContext;
        JSONObject result = new JSONObject();
        // Every put shares this one try, so the first exception stops collection and the partly
        // filled object is still posted below.
        try {
          // This is the app-wide notification switch; channels the user blocked one by one are
          // collected separately below.
          result.put("enabled", new androidx.core.app.NotificationManagerCompat(appContext1).manager.areNotificationsEnabled());
          JSONArray channelsOff = new JSONArray();
          // Notification channels exist only from API 26, so on older devices channelsOff stays an
          // empty array.
          if (android.os.Build.VERSION.SDK_INT >= 26) {
            android.app.NotificationManager nm =
                (android.app.NotificationManager)
                    appContext1.getSystemService(android.app.NotificationManager.class);
            // Appending an empty string turns the channel's CharSequence name into a String, and a
            // null name becomes "null".
            if (nm != null)
              for (android.app.NotificationChannel ch : nm.getNotificationChannels())
                if (ch.getImportance()
                    == android.app.NotificationManager.IMPORTANCE_NONE) channelsOff.put(ch.getName() + "");
          }
          result.put("channelsOff", channelsOff);
          android.os.PowerManager pm =
              (android.os.PowerManager) appContext1.getSystemService(android.content.Context.POWER_SERVICE);
          // Reports "unrestricted" only when a PowerManager exists and the package is exempt from
          // battery optimisation; a missing service also reads as "optimised".
          result.put(
              "battery",
              pm != null && pm.isIgnoringBatteryOptimizations(appContext1.getPackageName())
                  ? "unrestricted"
                  : "optimised");
          // Below API 28 the restricted and bucket keys are absent from the result, and bucket is
          // also absent when no UsageStatsManager is returned.
          if (android.os.Build.VERSION.SDK_INT >= 28) {
            android.app.ActivityManager am =
                (android.app.ActivityManager)
                    appContext1.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            result.put("restricted", am != null && am.isBackgroundRestricted());
            android.app.usage.UsageStatsManager usm =
                (android.app.usage.UsageStatsManager)
                    appContext1.getSystemService(android.content.Context.USAGE_STATS_SERVICE);
            if (usm != null) result.put("bucket", usm.getAppStandbyBucket());
          }
          // strictMaker is true when the device label contains any listed maker name; matches
          // needs the whole string, hence the surrounding .*, and the match is case-sensitive
          // against a lower-case pattern.
          result
              .put("maker", android.os.Build.MANUFACTURER)
              .put(
                  "strictMaker",
                  WidgetHelper.deviceLabel()
                      .matches(
                          ".*(xiaomi|redmi|poco|vivo|iqoo|oppo|realme|oneplus|huawei|honor|asus|letv|leeco|tecno|infinix|itel|samsung).*"))
              .put("autostart", WidgetHelper.findAutoStartIntent(appContext1) != null)
              .put("android", android.os.Build.VERSION.RELEASE)
              .put("sdk", android.os.Build.VERSION.SDK_INT)
              .put("signedIn", WidgetHelper.loadSecret(appContext1) != null);
          // fcm is true when FirebaseApp reports at least one initialised app; any Throwable from
          // that lookup leaves it false.
          boolean deviceSaved = false;
          try {
            deviceSaved =
                !FirebaseApp.getApps().isEmpty();
          } catch (Throwable ignored) {
          }
          result.put("fcm", deviceSaved).put("store", "site");
          // Missing sync keys read as 0 or an empty string, so a device that has never synced
          // reports lastTry 0 and lastErr "".
          SharedPreferences p = appContext1.getSharedPreferences("bb_inbox", Context.MODE_PRIVATE);
          result
              .put("lastTry", p.getLong("lastTry", 0))
              .put("lastOk", p.getLong("lastOk", 0))
              .put("lastErr", p.getString("lastErr", ""))
              .put("lastBy", p.getString("lastBy", ""))
              .put("lastShown", p.getInt("lastShown", 0));
        } catch (Exception ignored) {
        }
        // Posted after the try as well as on success, so the page gets a reply for this id even
        // when a reading failed.
        activity.postWebMessage(request1, BackbenchActivity.jsonOf("id", requestId1, "r", result));
        return;
      default:
        // Kept as a raw List because the same object is cast for cancelling and then passed
        // unchanged to Schedulers.schedule.
        List items = (List) owner;
        WorkGenerationalId id = (WorkGenerationalId) request;
        Configuration token = (Configuration) requestId;
        WorkDatabase workDatabase = (WorkDatabase) appContext;
        // Cancels by workSpecId alone, without the id's generation, on each scheduler before the
        // single schedule call below.
        for (Scheduler scheduler : (List<Scheduler>) items) {
          scheduler.cancel(id.workSpecId);
        }
        Schedulers.schedule(token, workDatabase, items);
        return;
    }
  }
}
