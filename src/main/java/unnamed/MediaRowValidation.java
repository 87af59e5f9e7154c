/*
 * Holds one Kotlin regex describing the picker's media_store_uri form.
 */
package unnamed;

import kotlin.text.Regex;

/**
 * The form a row's media_store_uri must have for the picker: a MediaStore item of the external
 * volume, optionally of another user.
 */
public final class MediaRowValidation {
    public static final Regex MEDIA_STORE_URI_PATTERN =
            new Regex("content://(\\d+@)?media/external(_primary)?/(images|video|file)/media/\\d+");

    private MediaRowValidation() {}
}
