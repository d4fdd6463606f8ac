/* Stand-in for AndroidX Activity's ComponentActivity (androidx.activity.ComponentActivity): result launchers through startActivityForResult/requestPermissions, and the back dispatcher through onBackPressed and OnBackInvokedDispatcher (33+). */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import app.widget.BackDispatcher;

import java.util.ArrayList;

public class ComponentActivity extends Activity {
    public final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();
    public final OnBackPressedDispatcher back = new OnBackPressedDispatcher();

    /** The request code is 1 + the registration index, the same after a recreation. */
    public final ActivityResultLauncher registerForActivityResult(ActivityResultCallback callback, ActivityResultContract contract) {
        // AndroidX generates random request codes instead, and its registerForActivityResult takes
        // the contract before the callback.
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, launchers.size() + 1, callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return back;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLauncher launcher = launcher(requestCode);
        if (launcher == null || launcher.contract.kind == 1) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActivityResultLauncher launcher = launcher(requestCode);
        if (launcher != null) {
            launcher.callback.onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onBackPressed() {
        if (!back.dispatch()) {
            super.onBackPressed();
        }
    }

    private ActivityResultLauncher launcher(int requestCode) {
        return requestCode >= 1 && requestCode <= launchers.size() ? launchers.get(requestCode - 1) : null;
    }

    /** The last added enabled callback takes the back press. */
    public final class OnBackPressedDispatcher {
        public final ArrayList<BackDispatcher> callbacks = new ArrayList<>();

        /**
         * The owner is ignored here, while AndroidX ties the callback to the owner's lifecycle and
         * keeps it active only while the owner is started.
         */
        public void addCallback(Object owner, BackDispatcher callback) {
            // The system callback is registered once and never removed, while AndroidX keeps it
            // registered only while some callback is enabled.
            if (callbacks.isEmpty() && Build.VERSION.SDK_INT >= 33) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT, ComponentActivity.this::onBackPressed);
            }
            callbacks.add(callback);
        }

        boolean dispatch() {
            for (int index = callbacks.size() - 1; index >= 0; index--) {
                BackDispatcher callback = callbacks.get(index);
                if (callback.enabled) {
                    callback.handleBackPressed();
                    return true;
                }
            }
            return false;
        }
    }
}
