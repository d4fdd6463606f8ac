package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import app.view.WidgetKindHandler;

import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.R;
import com.dalrelor.backbench.Widget;
import com.dalrelor.backbench.WidgetAtt;
import com.dalrelor.backbench.WidgetDay;
import com.dalrelor.backbench.WidgetExam;
import com.dalrelor.backbench.WidgetQuick;
import com.dalrelor.backbench.WidgetStreak;

import java.util.Locale;

/**
 * Shared widget plumbing: layouts, the theme's dots and tints, links into the app, the stored
 * sign-in secret and the launcher icon styles.
 */
public final class WidgetHelper {
    public static final int mainLayout = R.layout.widget_today;
    public static final int attLayout = R.layout.widget_att;
    public static final int examLayout = R.layout.widget_exam;
    public static final int streakLayout = R.layout.widget_streak;
    public static final int dayLayout = R.layout.widget_day;
    public static final int quickLayout = R.layout.widget_quick;
    public static final int quickTallLayout = R.layout.widget_quick_tall;

    /** Dot drawables per theme level: 0 default, 1 light, 2 dark, 3 premium, 4 sticker. */
    public static final int[] dotDone = {R.drawable.dot_done_0, R.drawable.dot_done_1,
            R.drawable.dot_done_2, R.drawable.dot_done_3, R.drawable.dot_done_4};
    public static final int[] dotToday = {R.drawable.dot_today_0, R.drawable.dot_today_1,
            R.drawable.dot_today_2, R.drawable.dot_today_3, R.drawable.dot_today_4};
    public static final int[] dotOpen = {R.drawable.dot_open_0, R.drawable.dot_open_1,
            R.drawable.dot_open_2, R.drawable.dot_open_3, R.drawable.dot_open_4};
    /** Card backgrounds per theme level; all light enough for the layouts' dark text. */
    static final int[] tints = {0xFFF7F4EC, 0xFFFFFFFF, 0xFFD9DBE3, 0xFFF6E7B8, 0xFFFBD3E4};

    /** Launcher icon styles, in the order of the manifest's icon aliases. */
    public static final String[] styles = {"default", "dark", "premium", "sticker"};
    static final String[] aliases = {".IconDefault", ".IconDark", ".IconPremium", ".IconSticker"};

    static final Class[] providers = {Widget.class, WidgetAtt.class, WidgetExam.class,
            WidgetDay.class, WidgetStreak.class, WidgetQuick.class};

    /** Draws each widget of one kind at its current size. */
    public static void updateWidgets(Context context, AppWidgetManager manager, int[] ids,
                                     String kind, DaySnapshot snapshot) {
        int k = "att".equals(kind) ? 2 : "exam".equals(kind) ? 3 : "streak".equals(kind) ? 4
                : "day".equals(kind) ? 5 : "quick".equals(kind) ? 6 : 0;
        for (int id : ids) {
            Bundle options = manager.getAppWidgetOptions(id);
            float width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            float height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            manager.updateAppWidget(id, new WidgetKindHandler(k).buildViews(context, snapshot, width, height));
        }
    }

    /** Redraws every placed widget through its provider's onUpdate, which also re-arms the tick. */
    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) return;
        for (Class provider : providers) {
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            if (ids == null || ids.length == 0) continue;
            try {
                ((BaseWidgetProvider) provider.getDeclaredConstructor().newInstance())
                        .onUpdate(context, manager, ids);
            } catch (ReflectiveOperationException ignored) {}
        }
    }

    public static RemoteViews newViews(Context context, int layout, DaySnapshot snapshot) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setInt(android.R.id.background, "setBackgroundColor", tints[snapshot.themeLevel]);
        return views;
    }

    /** Opens the app on a route ("/" or "/#page"); one request code per route keeps them apart. */
    public static PendingIntent openLink(Context context, String route) {
        Intent open = new Intent(context, BackbenchActivity.class)
                .setAction(Intent.ACTION_VIEW).putExtra("url", route)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, route.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The signed-in secret, {"api","token"} as the page saved it; null when signed out. */
    public static String loadSecret(Context context) {
        return context.getSharedPreferences("bb_widget", Context.MODE_PRIVATE).getString("secret", null);
    }

    public static void saveSecret(Context context, String secret) {
        context.getSharedPreferences("bb_widget", Context.MODE_PRIVATE).edit()
                .putString("secret", secret).apply();
    }

    public static ComponentName iconComponent(Context context, int style) {
        return new ComponentName(context.getPackageName(),
                "com.dalrelor.backbench" + aliases[style]);
    }

    /** The style whose alias is enabled now; the first alias is enabled by default. */
    public static String currentIconVariant(Context context) {
        PackageManager pm = context.getPackageManager();
        for (int i = 1; i < styles.length; i++) {
            if (pm.getComponentEnabledSetting(iconComponent(context, i))
                    == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) return styles[i];
        }
        return styles[0];
    }

    public static String deviceLabel() {
        return (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
    }

    /** The maker's auto-start settings screen, when this phone has one. */
    public static Intent findAutoStartIntent(Context context) {
        String[][] screens = {
                {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
                {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                {"com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings"}};
        for (String[] screen : screens) {
            Intent intent = new Intent().setClassName(screen[0], screen[1]);
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                return intent;
        }
        return null;
    }
}
