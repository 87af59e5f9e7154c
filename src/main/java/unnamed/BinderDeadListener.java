/*
 * Routes Shizuku's binder-death callback to owner.updateState; owner must be assigned before
 * registration, because it is read with no null check.
 */
package unnamed;

import rikka.shizuku.Shizuku;

/**
 * Recomputes the Shizuku state of owner when Shizuku's binder dies.
 */
public final class BinderDeadListener implements Shizuku.OnBinderDeadListener {
    public ShizukuController owner;

    @Override
    public void onBinderDead() {
        owner.updateState();
    }
}
