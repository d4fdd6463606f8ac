/* Stand-in for AndroidX Biometric's BiometricPrompt (androidx.biometric.BiometricPrompt): the prompt is the device, so its own lock state answers: a secure device confirms, an unsecured one cancels, on the given executor. */
package o;

import android.app.Activity;
import android.app.KeyguardManager;

import callbacks.ConfirmCancelCallbacks;

import java.util.concurrent.Executor;

public final class r_2 {
    public final Activity activity;
    public final Executor executor;
    public final ConfirmCancelCallbacks callback;

    public r_2(Activity activity, Executor executor, ConfirmCancelCallbacks callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** authenticate(promptInfo). */
    public void b(Object promptInfo) {
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        executor.execute(keyguard.isDeviceSecure() ? callback::onConfirm : callback::onCancel);
    }
}
