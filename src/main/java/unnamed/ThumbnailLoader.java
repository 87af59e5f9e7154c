package unnamed;

import android.content.Context;

/**
 * The companion of AppConstants: hands out the one process-wide service instance.
 */
public final class ThumbnailLoader {
    private volatile AppConstants instance;

    public final AppConstants getInstance(Context context) {
        AppConstants service = this.instance;
        if (service == null) {
            synchronized (this) {
                service = this.instance;
                if (service == null) {
                    service = new AppConstants(context.getApplicationContext());
                    this.instance = service;
                }
            }
        }
        return service;
    }
}
