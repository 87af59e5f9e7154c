/*
 * Adds nothing to AppCompatTextView but a context-only constructor, so it behaves as a plain
 * compat text view.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A caption under a text field: the error or the helper text that InputHelperTextController
 * shows.
 */
public class IndicatorView extends AppCompatTextView {

    public IndicatorView(Context context) {
        super(context);
    }
}
