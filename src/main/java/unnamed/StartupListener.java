package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class StartupListener implements LifecycleCallbacks {
    public ObserverRegistry host;

    @Override
    public final void onStart(ScopeOwner owner) {
        Looper looper = Looper.getMainLooper();
        Handler handler = HandlerFactory.create(looper);
        Runnable runnable = new StartupRunnable();
        handler.postDelayed(runnable, 500L);
        this.host.removeObserver(this);
    }
}
