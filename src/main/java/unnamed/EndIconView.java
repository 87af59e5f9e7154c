/*
 * Holds the end icon's button, which is assigned after construction and is null until then.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * The end icon of a text field.
 */
public final class EndIconView {
    public CheckableImageButton iconButton;
}
