/* Stand-in for AndroidX Activity's ComponentActivity (androidx.activity.ComponentActivity): result launchers through startActivityForResult/requestPermissions, and the back dispatcher through onBackPressed and OnBackInvokedDispatcher (33+). */
package v0;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.window.OnBackInvokedDispatcher;

import app.widget.BackDispatcher;

import java.util.ArrayList;

public class v_2 extends Activity {
    public final ArrayList<e.h_2> launchers = new ArrayList<>();
    public final Back back = new Back();

    /** registerForActivityResult: the request code is 1 + the registration index, the same after a recreation. */
    public final e.h_2 k(e.c_2 callback, f.a_2 contract) {
        e.h_2 launcher = new e.h_2(this, launchers.size() + 1, callback, contract);
        launchers.add(launcher);
        return launcher;
    }

    /** getOnBackPressedDispatcher. */
    public final Back i() {
        return back;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        e.h_2 launcher = launcher(requestCode);
        if (launcher == null || launcher.contract.kind == 1) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.a(launcher.contract.b(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        e.h_2 launcher = launcher(requestCode);
        if (launcher != null) {
            launcher.callback.a(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onBackPressed() {
        if (!back.dispatch()) {
            super.onBackPressed();
        }
    }

    private e.h_2 launcher(int requestCode) {
        return requestCode >= 1 && requestCode <= launchers.size() ? launchers.get(requestCode - 1) : null;
    }

    /** OnBackPressedDispatcher: the last added enabled callback takes the back press. */
    public final class Back {
        public final ArrayList<BackDispatcher> callbacks = new ArrayList<>();

        public void a(Object owner, BackDispatcher callback) {
            if (callbacks.isEmpty() && Build.VERSION.SDK_INT >= 33) {
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT, v_2.this::onBackPressed);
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
