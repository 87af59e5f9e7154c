package unnamed;

import android.view.View;

/** Another name of CoroutineUtils. */
public final class ViewLookup extends CoroutineUtils {

    private ViewLookup() {}

    public static View findById(View root, int id) {
        return findView(root, id);
    }
}
