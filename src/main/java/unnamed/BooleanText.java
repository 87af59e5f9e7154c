/*
 * Builds the command text shown for switching the picker's cloud media source on or off. Each line
 * is put together from the shared namespace and key constants, so the on and off scripts name the
 * same settings. formatCommands unboxes an untyped state and passes it to of. permitsRequestBody
 * is a separate pass-through to okhttp's HttpMethod.
 */
package unnamed;

import okhttp3.internal.http.HttpMethod;

/**
 * The adb commands that allow this app as the photo picker's cloud media source, typed on a computer
 * with the phone attached. They set the platform's cloud media flags (device_config namespace
 * storage_native_boot), which the media provider reads when the phone starts, so they end with a
 * restart. keep also leaves Google Photos allowed.
 */
public final class BooleanText {
    public static final String NAMESPACE = "storage_native_boot";
    public static final String KEY_FEATURE_ENABLED = "cloud_media_feature_enabled";
    public static final String KEY_ALLOWED_PROVIDERS = "allowed_cloud_providers";
    public static final String PACKAGE = "com.dalvidex.ncmediaprovider";
    public static final String GOOGLE_PHOTOS_PACKAGE = "com.google.android.apps.photos";

    private BooleanText() {
    }

    /** The packages allowed as cloud media providers, comma-separated as the platform reads them. */
    public static String allowedProviders(boolean keep) {
        // The two packages are joined by a comma with no space; with keep false the value is
        // PACKAGE alone.
        return keep ? PACKAGE + "," + GOOGLE_PHOTOS_PACKAGE : PACKAGE;
    }

    public static String of(boolean keep) {
        // Lines are joined by newline characters and the last line has none. For example,
        // of(false) gives three lines, and the second ends in PACKAGE alone.
        return "adb shell device_config put " + NAMESPACE + " " + KEY_FEATURE_ENABLED + " true\n"
                + "adb shell device_config put " + NAMESPACE + " " + KEY_ALLOWED_PROVIDERS + " "
                + allowedProviders(keep) + "\n"
                + "adb reboot";
    }

    /** state is the keep flag, as OnboardingPresenter.loadState() gives it. */
    public static String formatCommands(Object state) {
        return of((Boolean) state);
    }

    /** The commands that switch the picker's cloud media sources off again. */
    public static String offCommands() {
        // Only the feature flag goes to false; the allowed-providers value stays as the earlier
        // commands left it.
        return "adb shell device_config put " + NAMESPACE + " " + KEY_FEATURE_ENABLED + " false\n"
                + "adb reboot";
    }

    /** Whether an HTTP request with this method may carry a body. */
    public static boolean permitsRequestBody(String method) {
        return HttpMethod.permitsRequestBody(method);
    }
}
