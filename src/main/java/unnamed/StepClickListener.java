package unnamed;

import android.view.View;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/** Kind 1: a year chip of the keyboard's year strip; jumps the photo grid to that year. */
public final class StepClickListener implements View.OnClickListener {
    public final int kind;
    public Object target;
    public int value;

    public StepClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((PhotoKeyboardService) target).resetFor(value);
    }
}
