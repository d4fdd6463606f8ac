/* Stand-in for AndroidX Biometric's BiometricPrompt (androidx.biometric.BiometricPrompt): the prompt is the device, so its own lock state answers: a secure device confirms, an unsecured one cancels, on the given executor. */
package androidx.biometric;

import android.app.Activity;
import android.app.KeyguardManager;

import java.util.concurrent.Executor;

public final class BiometricPrompt {
    public final Activity activity;
    public final Executor executor;
    public final AuthenticationCallback callback;

    public BiometricPrompt(Activity activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptInfo promptInfo) {
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        executor.execute(keyguard.isDeviceSecure() ? callback::onConfirm : callback::onCancel);
    }

    /** Success confirms, error or cancel cancels. */
    public abstract static class AuthenticationCallback {
        public abstract void onConfirm();

        public abstract void onCancel();
    }

    /** Plain data. */
    public static final class PromptInfo {
        public final CharSequence title;
        public final CharSequence subtitle;
        public final int allowedAuthenticators;

        PromptInfo(CharSequence title, CharSequence subtitle, int allowedAuthenticators) {
            this.title = title;
            this.subtitle = subtitle;
            this.allowedAuthenticators = allowedAuthenticators;
        }

        public static final class Builder {
            public CharSequence title;
            public CharSequence subtitle;
            public int allowedAuthenticators;

            public PromptInfo build() {
                return new PromptInfo(title, subtitle, allowedAuthenticators);
            }
        }
    }
}
