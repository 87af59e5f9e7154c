/*
 * Forwards the service binder to the controller. On disconnection it clears the binder and marks
 * the activation cancelled.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection to the Shizuku user service of owner's activation: hands the service to owner, where
 * ActivationWatcher waits for it, and notes when it went away.
 */
public final class PermissionListener implements ServiceConnection {
    public ShizukuController owner;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only stores the binder; nothing is called on it here.
        owner.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.service = null;
        owner.isCancelled = true;
    }
}
