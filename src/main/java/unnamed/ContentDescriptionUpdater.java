/*
 * Keeps an icon button's tooltip matched to its content description each time the button's
 * focusability changes. The type chosen at construction picks the button: 0 uses the owner's start
 * icon, and any other value uses its end icon.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

public final class ContentDescriptionUpdater implements CheckableImageButton.OnFocusableChangedListener {

    /**
     * Must be set before the first focusability change, because onFocusableChanged reads the icon
     * from it without a null check.
     */
    public TextFieldIcons owner;

    public final int type;

    public ContentDescriptionUpdater(int type) {
        this.type = type;
    }

    @Override
    public void onFocusableChanged(View view, boolean focusable) {
        switch (this.type) {
            case 0 -> {
                CheckableImageButton button = this.owner.startIcon;
                ImageUtils.setTooltipText(button, button.getContentDescription());
            }
            default -> {
                CheckableImageButton button = this.owner.endIcon;
                ImageUtils.setTooltipText(button, button.getContentDescription());
            }
        }
    }
}
