package compat;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/** API 33 form of the launcher-icon switch: one enabled-state entry per component. */
public final class ComponentToggler {
    public static void prepare() {}

    public static PackageManager.ComponentEnabledSetting enabledSetting(ComponentName component, int state) {
        return new PackageManager.ComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
