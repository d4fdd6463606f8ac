package com.dalrelor.backbench;

import androidx.core.content.ContextCompat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.widget.CrashReporter;
import app.widget.NotificationHelper;

import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class BackbenchApp extends Application {
    public static final int NONE;

    static {
        NONE = 0;
    }

    @Override public final void onCreate() {
        super.onCreate();
        /* Crash capture wraps the default handler rather than replacing it. */
        Thread.setDefaultUncaughtExceptionHandler(
            new CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()));
        // Channels exist only from API 26. Below that, the priority set on each notification
        // decides heads-up.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            // With no manager no channels are made, but the crash handler is already installed.
            if (nm == null) return;
            // HIGH importance: heads-up pop-up with sound.
            nm.createNotificationChannel(ch("results", "Result alerts", NotificationManager.IMPORTANCE_HIGH,
                "When your university posts a result or a grade card."));
            /* One channel for the normal stream — class notices, messages,
             * payments, payouts and Backbench updates. */
            nm.createNotificationChannel(ch("updates", "Class notices & messages", NotificationManager.IMPORTANCE_HIGH,
                "Notices from your class, replies, payments and payouts, and news from Backbench."));
            // This id must match the "attendance" channel that Attend posts its confirmation to.
            nm.createNotificationChannel(ch("attendance", "After each class", NotificationManager.IMPORTANCE_HIGH,
                "\u201cWere you there?\u201d with Present / Bunked on the notification."));
            nm.createNotificationChannel(ch("reminders", "Deadlines & exams", NotificationManager.IMPORTANCE_HIGH,
                "Three evenings before an exam, the evening before and the morning of every deadline."));
            nm.createNotificationChannel(ch("nudges", "Smart nudges", NotificationManager.IMPORTANCE_DEFAULT,
                "Your morning, a streak about to break, flashcards waiting, how your week went."));
            nm.createNotificationChannel(ch("files", "Downloads", NotificationManager.IMPORTANCE_LOW,
                "Files saved from Backbench to your phone."));
        }
    }
    /**
     * Argument order differs from the helper's: id first here, importance first there.
     */
    public static NotificationChannel ch(String id, String name, int imp, String desc) {
        NotificationChannel c = NotificationHelper.createChannel(imp, id, name);
        c.setDescription(desc); return c;
    }

    /** Maps a push 'topic' to the channel that deserves its importance. An
     *  unknown or missing topic lands in "updates". */
    public static String channelFor(String topic) {
        // Topics must match exactly; any other spelling or case falls to "updates".
        if ("results".equals(topic)) return "results";
        if ("deadline".equals(topic)) return "reminders";
        if ("streak".equals(topic)) return "nudges";
        return "updates";
    }

    /** Whether we may post at all — runtime permission on Android 13+, and the
     *  app-wide switch otherwise. Cheap enough to call before building. */
    public static boolean notificationsAllowed(Context c) {
        // Below 33 there is no runtime permission, so only the app-wide switch counts.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(c, "android.permission.POST_NOTIFICATIONS")
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) return false;
        return new NotificationManagerCompat(c).manager.areNotificationsEnabled();
    }

    /** Build + post a notification. Tapping it opens `url` in-app. `cls`
     *  non-null also attaches the Present/Bunked/Cancelled actions (the
     *  "were you there?" prompt). */
    public static void showNotification(Context c, String title, String body, String url,
                                 String tag, String channel, JSONObject cls) {
        if (!notificationsAllowed(c)) return;
        if (title == null || title.isEmpty()) title = "Backbench";
        if (body == null) body = "";
        // An empty tag becomes null, so the notification is posted untagged.
        if (tag == null || tag.isEmpty()) tag = null;
        // Stable per tag, else per content: the same notification re-posted
        // replaces itself.
        int code = ((tag != null && !tag.isEmpty() ? tag : title.concat(body))).hashCode();
        // Tapping the card opens the app on the given page.
        String page = url == null || url.isEmpty() ? "/" : url;
        // CLEAR_TOP with SINGLE_TOP hands the url to a running activity instead of stacking
        // another copy.
        Intent open = new Intent(c, BackbenchActivity.class)
            .setAction(Intent.ACTION_VIEW).putExtra("url", page)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code equals the notification code, so each notification keeps its own tap
        // target. FLAG_UPDATE_CURRENT refreshes the url on a re-post.
        PendingIntent contentIntent = PendingIntent.getActivity(c, code, open,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Lock-screen version without the content.
        NotificationCompat.Builder pub = new NotificationCompat.Builder(c, channel);
        pub.notification.icon = R.drawable.ic_notification;
        pub.color = -15329764;
        pub.contentTitle = NotificationCompat.Builder.styled("Backbench");
        pub.contentText = NotificationCompat.Builder.styled("results".equals(channel)
                ? "A result update — unlock to see it" : "New notification");
        NotificationCompat.Builder b = new NotificationCompat.Builder(c, channel);
        b.notification.icon = R.drawable.ic_notification;
        b.color = -15329764;
        b.contentTitle = NotificationCompat.Builder.styled(title);
        b.contentText = NotificationCompat.Builder.styled(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText = NotificationCompat.Builder.styled(body);
        b.setStyle(style);
        // Priority maps pre-Oreo heads-up; the channel governs modern devices.
        b.priority = !"nudges".equals(channel)
                ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT;
        b.category = "attendance".equals(channel) || "reminders".equals(channel) || "nudges".equals(channel)
                ? Notification.CATEGORY_MESSAGE.equals("") ? null : Notification.CATEGORY_REMINDER
                : Notification.CATEGORY_MESSAGE;
        b.visibility = Notification.VISIBILITY_PRIVATE;
        // Shown on a secure lock screen in place of the private content.
        b.publicVersion = pub.build();
        // One group per channel.
        b.group = "bb-".concat(channel);
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        b.contentIntent = contentIntent;

        // The mark actions carry this tag and code, so Attend's confirmation replaces this prompt.
        if (cls != null) {
            b.addAction(0, Attend.buildMarkIntent(c, cls, "p", tag, code), "Present");
            b.addAction(0, Attend.buildMarkIntent(c, cls, "a", tag, code), "Bunked");
            b.addAction(0, Attend.buildMarkIntent(c, cls, "c", tag, code), "Cancelled");
        }
        // A SecurityException from posting is swallowed; nothing is shown.
        try { new NotificationManagerCompat(c).notify(tag, code, b.build()); }
        catch (SecurityException e) {}
    }
}
