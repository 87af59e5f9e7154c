/*
 * Keeps one AppConstants per application context and creates it lazily with double-checked
 * locking. The volatile field is read without the lock, and the lock is taken only when the
 * instance is missing or is bound to a different application context.
 */
package unnamed;

import android.content.Context;

/**
 * The companion of AppConstants: hands out the one service instance of the application.
 */
public final class ThumbnailLoader {
    private volatile AppConstants instance;

    public final AppConstants getInstance(Context context) {
        Context app = context.getApplicationContext();
        AppConstants service = this.instance;
        if (service == null || service.context != app) {
            synchronized (this) {
                service = this.instance;
                // The second check under the lock stops two threads that both missed from each
                // building and storing an instance.
                if (service == null || service.context != app) {
                    service = new AppConstants(app);
                    this.instance = service;
                }
            }
        }
        return service;
    }
}
