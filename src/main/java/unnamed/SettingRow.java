/*
 * Static helpers for a settings screen. bind fills an ExtraRowBinding, and the two other helpers
 * pass straight through to Intrinsics and SqlUtils.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.dalvidex.ncmediaprovider.R;
import com.google.android.material.color.MaterialColors;

/**
 * Draws a settings row: its label, its detail line and, in the icon, whether the setting is on (a
 * filled dot) or off (a ring).
 */
public final class SettingRow {
    private SettingRow() {
    }

    public static void bind(ExtraRowBinding row, int title, int detail, boolean on) {
        row.label.setText(title);
        row.detail.setText(detail);
        // Only the shape of the background changes with on; the tint on the next line is the same
        // in both states.
        row.icon.setBackgroundResource(on ? R.drawable.bg_circle : R.drawable.bg_ring);
        // colorPrimary is resolved from the icon view's own theme, so the dot or ring follows that
        // theme's primary colour.
        row.icon.setBackgroundTintList(ColorStateList.valueOf(MaterialColors.getColor(row.icon, R.attr.colorPrimary)));
    }

    /** Whether two rows are equal (Intrinsics.areEqual). */
    public static boolean isUnchanged(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Appends count comma-separated "?" placeholders to builder. */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        SqlUtils.appendPlaceholders(builder, count);
    }
}
