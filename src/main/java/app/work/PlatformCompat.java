/*
 * Forwards single calls to newer Android framework APIs, such as icons, display cutouts, view
 * configuration, text metrics, handlers, package and process information, through static methods.
 * Each method casts or reads its argument and returns the platform's answer. The class holds no
 * state and can be called from any thread the underlying API allows.
 */
package app.work;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dalrelor.backbench.BackbenchActivity;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.widget.AppCompatTextView;

/** Static wrappers around newer platform APIs. */
public abstract class PlatformCompat {

    /**
     * The icon is passed as Object and cast to Icon, so any other argument throws
     * ClassCastException; the same holds for the three icon methods that follow.
     */
    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    public static void getJobNetwork(JobParameters params) {
        params.getNetwork();
    }

    /**
     * Messages posted through an async Handler are not held back by synchronization barriers on
     * the looper.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * The value is the distance, in pixels, from the top of the view to the first text baseline.
     */
    public static void setTextFirstBaselineHeight(TextView textView, int value) {
        textView.setFirstBaselineToTopHeight(value);
    }

    /**
     * Marks the notification action as having no semantic meaning.
     */
    public static void setActionSemanticNone(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    /**
     * Each cutout inset is the pixel distance that content must keep from that edge to avoid the
     * cutout.
     */
    public static int getCutoutSafeInsetBottom(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static int getCutoutSafeInsetLeft(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int getCutoutSafeInsetRight(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static int getCutoutSafeInsetTop(DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    /**
     * The process name passes through Intrinsics under the label "getProcessName()" before it
     * reaches callers.
     */
    public static String getCurrentProcessName() {
        String processName = Application.getProcessName();
        // A null process name fails this check with a NullPointerException instead of being
        // returned.
        Intrinsics.checkNotNullExpressionValue(processName, "getProcessName()");
        return processName;
    }

    public static PrecomputedText.Params getPrecomputedTextParams(AppCompatTextView textView) {
        // Returns the text metrics parameters the view currently uses for laying out its text.
        return textView.getTextMetricsParams();
    }

    /**
     * For the symbols' locale, the array holds the ten strings used for the digits zero through
     * nine.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols formatSymbols) {
        return formatSymbols.getDigitStrings();
    }

    /**
     * The long version code includes the major version in its upper 32 bits, so it can exceed the
     * int versionCode.
     */
    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    public static Handler createMainAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * The returned executor runs tasks on the activity's main thread.
     */
    public static Executor getMainExecutor(BackbenchActivity context) {
        return context.getMainExecutor();
    }

}
