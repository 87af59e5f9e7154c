/*
 * Two fixed lists the diagnostics report draws on: the provider package names it checks and the
 * log tags it covers.
 */
package unnamed;

import java.util.List;

/** What the diagnostics report looks at: the media provider packages and the app's log tags. */
public final class DiagnosticsConfig {
    /** The picker's media provider, as a mainline module or built into the system. */
    public static final List PACKAGE_NAMES = List.of("com.google.android.providers.media.module",
            "com.android.providers.media.module", "com.android.providers.media");

    /**
     * List.of makes both lists immutable, so any attempt to add or remove a tag throws
     * UnsupportedOperationException.
     */
    public static final List LOG_TAGS = List.of("NcCloudMediaProvider", "LibraryRepository", "VideoPreview",
            "PhotoKeyboard");

    private DiagnosticsConfig() {
    }
}
