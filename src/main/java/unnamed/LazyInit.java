/*
 * Each invoke returns AppConstants.Companion.getInstance for the keyboard service, so service must
 * be set before the first call.
 */
package unnamed;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import kotlin.jvm.functions.Function0;

/** Kind 11: the media service, built on first use for the keyboard service. */
public final class LazyInit implements Function0 {
    public final int kind;
    public PhotoKeyboardService service;

    public LazyInit(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return AppConstants.Companion.getInstance(service);
    }
}
