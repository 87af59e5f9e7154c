/*
 * Reads and writes the "onboarding" preferences file and checks whether Google Photos is
 * installed. keepGooglePhotos combines both checks, and loadState and build hand that decision to
 * the computer-command and Shizuku routes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The onboarding screen's own preferences: whether onboarding is done ("onboarding_done") and whether
 * Google Photos stays allowed beside this app as the picker's cloud source.
 */
public final class OnboardingPresenter {
    public final Context context;
    public final SharedPreferences preferences;

    public OnboardingPresenter(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
    }

    public final void setCompleted(boolean done) {
        // apply writes to disk asynchronously, while the in-memory value is visible to readers at
        // once.
        preferences.edit().putBoolean("onboarding_done", done).apply();
    }

    /** True when Google Photos is on the phone, so there is something to keep. */
    public final boolean isKeepGooglePhotos() {
        try {
            context.getPackageManager().getPackageInfo(BooleanText.GOOGLE_PHOTOS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A package name that cannot be found means Google Photos is not installed.
            return false;
        }
    }

    /** Keeping is the default wherever Google Photos is installed. */
    public final boolean keepGooglePhotos() {
        // The install check runs first and short-circuits, so a stored true counts for nothing
        // once Google Photos is removed. For example, stored true but not installed gives false.
        return isKeepGooglePhotos() && preferences.getBoolean("keep_google_photos", true);
    }

    public final void setKeepGooglePhotos(boolean keep) {
        preferences.edit().putBoolean("keep_google_photos", keep).apply();
    }

    /** The input of the computer commands: the keep flag. */
    public final Object loadState() {
        // The boolean is boxed into an Object.
        return keepGooglePhotos();
    }

    /** The input of a Shizuku activation: the packages to allow. */
    public final Object build() {
        return BooleanText.allowedProviders(keepGooglePhotos());
    }
}
