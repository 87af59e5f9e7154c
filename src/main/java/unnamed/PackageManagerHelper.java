/*
 * Enables or disables an app component only when its current state, read through a caller-supplied
 * function, differs from the state asked for. The component map is a shared static that the shown
 * method does not touch.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.work.Logger;

import kotlin.jvm.functions.Function2;

import java.util.HashMap;

public abstract class PackageManagerHelper {
    public static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    public static final HashMap componentStates = new HashMap();
    public static final void setComponentEnabled(PackageManager manager,
                            ComponentName component, boolean enable, Function2 getterBlock) {
        try {
            // only change the setting when it differs from the current state
            if (enable != (boolean) getterBlock.invoke(manager, component)) {
                // DONT_KILL_APP applies the change without stopping the running app process.
                manager.setComponentEnabledSetting(component,
                        enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                Logger.get().debug(TAG, component.getClassName() + " " +
                        (enable ? "enabled" : "disabled")
                );
            }
        } catch (Exception e) {
            var logger = Logger.get();
            var message = component.getClassName() + " could not be " +
                            (enable ? "enabled" : "disabled");
            logger.debug(TAG, message, e);
        }
    }
}
