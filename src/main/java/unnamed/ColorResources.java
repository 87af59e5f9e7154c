/*
 * Single static entry point that resolves a color resource id into a ColorStateList through
 * AppCompatResources.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/** Color lookups that also resolve color state lists on older platforms. */
public final class ColorResources {

    private ColorResources() {}

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
