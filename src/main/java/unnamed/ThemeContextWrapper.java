/*
 * Keeps the overlay it was built with in a public field, so code holding a context can compare
 * themeResId before wrapping it again.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A context wrapped with a theme overlay; themeResId tells which overlay, so the same overlay is
 * not wrapped twice.
 */
public final class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
