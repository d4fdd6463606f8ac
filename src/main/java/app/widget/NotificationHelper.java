package app.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * The channel ids used by the create methods must match the strings the get methods read back.
 */
public abstract class NotificationHelper {
    public static NotificationChannel createAppUpdateChannel() {
        return new NotificationChannel(
                "appupdate", "App updates", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getAppUpdateChannel(NotificationManager notificationManager) {
        // Null when the "appupdate" channel has not been created yet.
        return notificationManager.getNotificationChannel("appupdate");
    }

    public static NotificationChannel createChannel(int importance,
            String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager nm) {
        // Null when the fallback channel has not been created yet.
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /** The date only, in ISO format. */
    public static String formatDate(java.time.LocalDateTime time) {
        return time.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("A new version of Backbench: downloading, ready to install, installed.");
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean onlyBatteryLow) {
        // Passed through unchanged: true makes the job wait until the battery is not low.
        builder.setRequiresBatteryNotLow(onlyBatteryLow);
    }

    /** Marks the install session as user-initiated. */
    public static void setUserInstallReason(PackageInstaller.SessionParams params) {
        params.setInstallReason(PackageManager.INSTALL_REASON_USER);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        // Same instant at offset +00:00.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static boolean requestPinWidget(AppWidgetManager appWidgetManager, ComponentName provider) {
        // No extras or success callback; false when the launcher does not support pinning.
        return appWidgetManager.requestPinAppWidget(provider, null, null);
    }

    public static void enableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
