/*
 * Adapts two Runnables to an authentication callback: confirming runs the first, and cancelling
 * runs the second if there is one.
 */
package app.widget;

import androidx.biometric.BiometricPrompt;

public final class ConfirmCancelRunnables extends BiometricPrompt.AuthenticationCallback {
    public final Runnable confirmAction;
    public final Runnable cancelAction;

    /**
     * confirmAction must not be null, since onConfirm runs it without a check, while cancelAction
     * may be null.
     */
    public ConfirmCancelRunnables(final Runnable confirmAction, final Runnable cancelAction) {
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
    }

    @Override public void onConfirm() {
        confirmAction.run();
    }

    @Override public void onCancel() {
        if (cancelAction != null) cancelAction.run();
    }
}
