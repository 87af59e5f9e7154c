/*
 * A plain holder of two mutable button references; either stays null until it is assigned.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * The start and end icons of a text field, whose tooltips ContentDescriptionUpdater keeps equal to
 * their content descriptions.
 */
public final class TextFieldIcons {
    public CheckableImageButton startIcon;
    public CheckableImageButton endIcon;
}
