/* Stand-in for AndroidX Biometric's BiometricPrompt.AuthenticationCallback (androidx.biometric.BiometricPrompt.AuthenticationCallback): success confirms, error or cancel cancels. */
package callbacks;

public abstract class ConfirmCancelCallbacks {
    public abstract void onConfirm();

    public abstract void onCancel();
}
