/* Stand-in for AndroidX Core's NotificationCompat (androidx.core.app.NotificationCompat): builder over android.app.Notification.Builder. */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

public class NotificationCompat {
    public static class Builder {
        private final Context context;
        private final String channelId;
        private final ArrayList<Notification.Action> actions = new ArrayList<>();
        private BigTextStyle style;
        public Notification notification = new Notification();
        public int color, priority, visibility;
        public CharSequence contentTitle, contentText;
        public String category, group;
        public Notification publicVersion;
        public PendingIntent contentIntent;
        public boolean silent;
        public long timeoutAfter;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        // limitCharSequenceLength
        public static CharSequence styled(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        public void setFlag(int flag, boolean on) {
            notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
        }

        /**
         * Takes the intent before the title, while AndroidX's addAction takes icon, title, then
         * intent.
         */
        public Builder addAction(int icon, PendingIntent intent, CharSequence title) {
            actions.add(new Notification.Action.Builder(icon == 0 ? null : Icon.createWithResource(context, icon), styled(title), intent).build());
            return this;
        }

        public Builder setSmallIcon(int icon) {
            notification.icon = icon;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = styled(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = styled(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Notification build() {
            // Only the auto-cancel and only-alert-once bits of notification.flags reach the
            // platform builder, while AndroidX also carries other flags such as
            // FLAG_ONGOING_EVENT.
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(notification.icon)
                    .setColor(color)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setPriority(priority)
                    .setCategory(category)
                    .setVisibility(visibility)
                    .setPublicVersion(publicVersion)
                    .setGroup(group)
                    .setContentIntent(contentIntent)
                    .setSilent(silent)
                    .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
            if (timeoutAfter > 0) builder.setTimeoutAfter(timeoutAfter);
            // The big text is not cut to 5120 characters here, while AndroidX's
            // BigTextStyle.bigText trims it.
            if (style != null) builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            for (Notification.Action action : actions) builder.addAction(action);
            return builder.build();
        }
    }

    public static class BigTextStyle {
        public CharSequence bigText;
    }
}
