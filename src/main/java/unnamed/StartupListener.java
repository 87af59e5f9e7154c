/*
 * On the first resume, posts a StartupRunnable to the main looper after 500 ms and removes itself,
 * so later resumes do nothing; host must be the lifecycle it observes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class StartupListener implements DefaultLifecycleObserver {
    public Lifecycle host;

    @Override
    public final void onResume(LifecycleOwner owner) {
        Looper looper = Looper.getMainLooper();
        Handler handler = HandlerCompat.createAsync(looper);
        Runnable runnable = new StartupRunnable();
        handler.postDelayed(runnable, 500L);
        this.host.removeObserver(this);
    }
}
