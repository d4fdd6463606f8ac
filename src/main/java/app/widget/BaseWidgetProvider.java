/*
 * Redraws widgets from a day snapshot and sets an RTC alarm for the snapshot's next change. That
 * alarm returns as a tick broadcast, which refreshes all widgets. Subclasses supply only the
 * widget kind used when drawing.
 */
package app.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrelor.backbench.Widget;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
  public abstract String getWidgetKind();

  public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int i, Bundle bundle) {
    // A resize or options change redraws just that one widget through the normal update path.
    onUpdate(context, appWidgetManager, new int[]{i});
  }

  public final void onDisabled(Context context) {
    WidgetHelper.refreshWidgets(context);
  }

  public final void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    if ("com.example.backbench.WIDGET_TICK".equals(intent.getAction())) {
      WidgetHelper.refreshWidgets(context);
    }
  }

  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
    DaySnapshot updateWidgets = DaySnapshot.fromSnapshot(context);
    WidgetHelper.updateWidgets(context, appWidgetManager, iArr, getWidgetKind(), updateWidgets);
    long j = updateWidgets.nextChangeAt;
    AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
    if (alarmManager != null) {
      // A nextChangeAt of zero or below schedules nothing.
      if (j > 0) {
        try {
          Intent intent = new Intent(context, Widget.class).setAction("com.example.backbench.WIDGET_TICK");
          // RTC does not wake the device, and the 60-second window lets the system batch delivery.
          // Request code 7900 with FLAG_UPDATE_CURRENT makes each update replace the pending tick.
          alarmManager.setWindow(AlarmManager.RTC, j, 60000, PendingIntent.getBroadcast(context, 7900, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception ex) {
          // Nothing needed here.
        }
      }
    }
  }
}
