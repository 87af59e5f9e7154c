/*
 * Every answer to a permission request becomes a state refresh of owner. requestCode and
 * grantResult are not read, so granted and denied answers are handled the same way.
 */
package unnamed;

import rikka.shizuku.Shizuku;

/**
 * Recomputes the Shizuku state of owner when the user has answered Shizuku's permission request.
 */
public final class BinderListener implements Shizuku.OnRequestPermissionResultListener {
    public ShizukuController owner;

    @Override
    public void onRequestPermissionResult(int requestCode, int grantResult) {
        owner.updateState();
    }
}
