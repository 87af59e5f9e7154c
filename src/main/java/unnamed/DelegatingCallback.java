package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Either callback shuts the executor down afterwards, even if the delegate throws. Tasks already
 * queued still run, but new ones are refused.
 */
public final class DelegatingCallback extends SettingRow {
    public SettingRow delegate;
    public ThreadPoolExecutor executor;

    @Override
    public final void onResult(ExtraRowBinding extraRowBinding) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onResult(extraRowBinding);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onError(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onError(th);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
