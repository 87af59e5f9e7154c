/*
 * Binds one inflated settings row. bind looks up the icon, label and detail views by id, casts the
 * root to LinearLayout and returns an immutable holder of all four.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvidex.ncmediaprovider.R;

/**
 * The views of one settings row (view_setting_row): a label, a detail line and an icon, on a
 * LinearLayout root that takes the row's clicks.
 */
public final class ExtraRowBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;
    public final TextView detail;

    private ExtraRowBinding(LinearLayout root, ImageView icon, TextView label, TextView detail) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.detail = detail;
    }

    public static ExtraRowBinding bind(View root) {
        // The order of the ids sets the order of the views: 0 is the icon, 1 the label and 2 the
        // detail, which matches the casts below.
        int[] ids = {R.id.icon, R.id.label, R.id.detail};
        View[] views = CoroutineUtils.requireViews(root, ids);
        // root must be a LinearLayout, or the cast throws ClassCastException.
        return new ExtraRowBinding((LinearLayout) root, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2]);
    }
}
