/*
 * Adapts a View float property for the dynamicanimation library so its animations can drive it;
 * kind picks alpha (0), scale X (1), scale Y (2), rotation (3), rotation X (4) or, for any other
 * value, rotation Y, and setValue and getValue share that mapping.
 */
package unnamed;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import android.view.View;

// Reads and writes one View transform property, chosen by kind
public final class ViewProperty extends FloatPropertyCompat {
    public final int kind;

    public ViewProperty(int i) {
        // The property name passed to the superclass is null.
        super(null);
        kind = i;
    }

    @Override
    public final void setValue(Object object, float f) {
        // The target must be a View; anything else fails the cast with ClassCastException.
        switch (kind) {
            case 0:
                
                ((View)object).setAlpha(f);
                return;
            case 1:
                
                ((View)object).setScaleX(f);
                return;
            case 2:
                
                ((View)object).setScaleY(f);
                return;
            case 3:
                
                ((View)object).setRotation(f);
                return;
            case 4:
                
                ((View)object).setRotationX(f);
                return;
            default:
                
                ((View)object).setRotationY(f);
                return;
        }
    }

    @Override
    public final float getValue(Object object) {
        switch (kind) {
            case 0:
                return ((View)object).getAlpha();
            case 1:
                return ((View)object).getScaleX();
            case 2:
                return ((View)object).getScaleY();
            case 3:
                return ((View)object).getRotation();
            case 4:
                return ((View)object).getRotationX();
            default:
                return ((View)object).getRotationY();
        }
    }
}
