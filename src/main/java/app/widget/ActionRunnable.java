/*
 * Runs one of several activity tasks, chosen by an integer action code, so that a single Runnable
 * type can be posted for each of them. The tasks cover page events, the lock overlay, permission
 * prompts, launcher icon swapping, a save error toast, a restore flag and recreation. Code 7
 * builds a code-1 runnable and hands it to authenticateBiometric.
 */
package app.widget;

import com.dalrelor.backbench.BackbenchActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import compat.ComponentToggler;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
  public final BackbenchActivity activity;
  public final int action;

  public ActionRunnable(BackbenchActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        WebView affFun = this.activity.webView;
        if (affFun != null) {
          // The script has its own try/catch for errors inside the page, and the null callback
          // means no result is read back.
          affFun.evaluateJavascript("try{dispatchEvent(new Event('bb-update-open'))}catch(e){}", null);
        }
        return;
      case 1:
        View view = this.activity.lockOverlay;
        if (view != null) {
          view.setVisibility(View.GONE);
        }
        return;
      case 2:
        BackbenchActivity affFun2 = this.activity;
        boolean alreadyDead = affFun2.isFinishing() || affFun2.isDestroyed();
        // Prompts only while the static inForeground flag is set and the activity is neither
        // finishing nor destroyed.
        if (BackbenchActivity.inForeground && !alreadyDead && BackbenchActivity.inForeground) {
          SharedPreferences prefs = affFun2.getSharedPreferences("bb", 0);
          // Asks for notifications only on API 33+, when the askedNotif flag in the bb preferences
          // is unset and notificationState is not granted; otherwise the battery prompt runs.
          boolean askedNotif = Build.VERSION.SDK_INT >= 33 && !prefs.getBoolean("askedNotif", false) && !"granted".equals(affFun2.notificationState());
          if (askedNotif) {
            try {
              // A failed launch is swallowed, and the battery prompt is not tried in that case.
              affFun2.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            } catch (Exception ignored) {
              // Nothing needed here.
            }
          } else {
            affFun2.maybeAskBatteryOptimization();
          }
        }
        return;
      case 3:
        BackbenchActivity affFun3 = this.activity;
        affFun3.maybeAskBatteryOptimization();
        return;
      case 4:
        BackbenchActivity affFun4 = this.activity;
        // Runs only in the background with no external intent or file chooser pending; otherwise
        // the stored request stays for a later run.
        if (!BackbenchActivity.inForeground) {
          if (affFun4.externalIntentPending) return;
          if (affFun4.fileChooserCallback != null) return;
          Context app = affFun4.getApplicationContext();
          String want = app.getSharedPreferences("bb_icon", 0).getString("want", null);
          if (want != null) {
            int index = -1;
            // Maps the requested style to its index among the first four styles; an unknown name
            // leaves -1.
            for (int i = 0; i < 4; i++) {
              if (WidgetHelper.styles[i].equals(want)) {
                  index = i;
                  break;
              }
            }
            SharedPreferences.Editor done = app.getSharedPreferences("bb_icon", 0).edit().remove("want");
            // Unknown styles, API below 26, or an icon that already matches only remove want, with
            // neither changed nor failed recorded.
            if (index < 0 || Build.VERSION.SDK_INT < 26 || want.equals(WidgetHelper.currentIconVariant(app))) {
              done.apply();
              return;
            }
            PackageManager pm = app.getPackageManager();
            try {
              if (Build.VERSION.SDK_INT < 33) {
                // PackageManager states: the chosen component gets 0 (default) for index 0 or 1
                // (enabled) otherwise. Each other gets 2 (disabled) if it is index 0, or 0
                // otherwise. Flag 1 is DONT_KILL_APP.
                int chosenValue = (index == 0 ? 0 : 1);
                pm.setComponentEnabledSetting(WidgetHelper.iconComponent(app, index),
                  chosenValue, 1);
                for (int i = 0; i < 4; i++) {
                  if (i != index) {
                    int selectedValue = (i == 0 ? 2 : 0);
                    pm.setComponentEnabledSetting(WidgetHelper.iconComponent(app, i),
                      selectedValue, 1);
                  }
                }
              } else {
                // On API 33+ all four changes go in one batch, with the same states as above.
                ArrayList<PackageManager.ComponentEnabledSetting> items = new ArrayList<>();
                ComponentToggler.prepare();
                int chosenValue = (index == 0 ? 0 : 1);
                PackageManager.ComponentEnabledSetting setting = ComponentToggler.enabledSetting(WidgetHelper.iconComponent(app, index), chosenValue);
                items.add(setting);
                for (int i = 0; i < 4; i++) {
                  if (i != index) {
                    ComponentToggler.prepare();
                    int selectedValue = (i == 0 ? 2 : 0);
                    PackageManager.ComponentEnabledSetting selectedSetting = ComponentToggler.enabledSetting(WidgetHelper.iconComponent(app, i), selectedValue);
                    items.add(selectedSetting);
                  }
                }
                pm.setComponentEnabledSettings(items);
              }
              // Records the style under changed on success or failed on any exception, applied
              // together with removing want.
              done.putString("changed", want);
            } catch (Exception bad) {
              done.putString("failed", want);
            }
            done.apply();
            return;
          }
        }
        return;
      case 5:
        BackbenchActivity affFun5 = this.activity;
        affFun5.showToast("That file could not be saved.");
        return;
      case 6:
        this.activity.restoredFromState = true;
        return;
      case 7:
        BackbenchActivity affFun7 = this.activity;
        View overlay = affFun7.lockOverlay;
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
          // Prompts only while the overlay is visible.
          affFun7.authenticateBiometric("Unlock Backbench", new ActionRunnable(affFun7, 1), null);
        }
        return;
      default:
        // Any other code, including negatives, recreates the activity.
        this.activity.recreate();
        return;
    }
  }
}
