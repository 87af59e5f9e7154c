/*
 * A plain holder: every view field is public, mutable and starts as null, so the views are there
 * only after code assigns them.
 */
package unnamed;

import android.view.View;

/** The views of layout keyboard_view that the keyboard keeps (a view binding). */
public final class KeyboardViews {
    public final int kind;
    public View root;
    public View actionButton;
    public View gridArea;
    public View message;
    public View photos;
    public View setCount;
    public View setHeader;
    public View setTitle;
    public View sets;
    public View status;
    public View tabs;
    public View years;

    public KeyboardViews(int kind) {
        this.kind = kind;
    }
}
