/*
 * Looks up the header's six child views by id once and keeps them as typed fields, so callers set
 * title, number, icon and summary without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvidex.ncmediaprovider.R;

/**
 * The views of one onboarding step header (view_step_header): title, number or done icon on a tinted
 * circle, the summary, and the header control that reopens a finished step.
 */
public final class StepHeaderBinding {
    public final View root;
    public final TextView title;
    public final TextView number;
    public final ImageView doneIcon;
    public final TextView summary;
    public final View background;
    public final View header;

    private StepHeaderBinding(View root, TextView title, TextView number, ImageView doneIcon, TextView summary,
            View background, View header) {
        this.root = root;
        this.title = title;
        this.number = number;
        this.doneIcon = doneIcon;
        this.summary = summary;
        this.background = background;
        this.header = header;
    }

    public static StepHeaderBinding bind(View root) {
        // The ids and the casts below share one order: each index picks both the id and the type
        // it is cast to, so inserting an id means shifting every later index.
        int[] ids = {R.id.title, R.id.number, R.id.doneIcon, R.id.summary, R.id.background, R.id.header};
        View[] views = CoroutineUtils.requireViews(root, ids);
        return new StepHeaderBinding(root, (TextView) views[0], (TextView) views[1], (ImageView) views[2],
                (TextView) views[3], views[4], views[5]);
    }
}
