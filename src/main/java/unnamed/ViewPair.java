/*
 * root and child start null and are set after construction; the constructor stores only kind.
 */
package unnamed;

import android.view.View;

/**
 * A view binding of a one-view row: its root and the view bound to data (kind 27 item_keyboard_photo,
 * 28 item_keyboard_year, where both are the same TextView).
 */
public final class ViewPair {
    public final int kind;
    public View root;
    public View child;

    public ViewPair(int kind, boolean unused) {
        this.kind = kind;
    }
}
