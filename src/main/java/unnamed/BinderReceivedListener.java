/*
 * Hands Shizuku's binder-arrival callback to owner.updateState, the same refresh that the
 * binder-death and permission-result listeners call, so all three events end in one recomputation.
 */
package unnamed;

import rikka.shizuku.Shizuku;

/**
 * Recomputes the Shizuku state of owner when Shizuku's binder arrives.
 */
public final class BinderReceivedListener implements Shizuku.OnBinderReceivedListener {
    public final int kind;
    public ShizukuController owner;

    public BinderReceivedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBinderReceived() {
        owner.updateState();
    }
}
