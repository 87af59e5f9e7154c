/*
 * A ListView subclass that makes drawableStateChanged public, so other code, such as the pending
 * hover step, can call it directly.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a drop-down popup. resolveHoverRunnable is the pending step that refreshes the
 * drawable state after a hover; DispatchingRunnable kind 2 runs it.
 */
public class DropDownList extends ListView {
    public Object resolveHoverRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
