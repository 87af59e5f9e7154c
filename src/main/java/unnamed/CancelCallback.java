package unnamed;

import android.os.CancellationSignal;

import okhttp3.Call;

/**
 * Forwards a CancellationSignal's cancellation to the target task.
 */
public final class CancelCallback implements CancellationSignal.OnCancelListener {

    public Call cancelTarget;

    @Override
    public void onCancel() {
        // cancelTarget must be assigned before the signal can be cancelled.
        cancelTarget.cancel();
    }
}
