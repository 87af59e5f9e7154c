/*
 * Wraps an emoji metadata loader callback so that, once loading succeeds or fails, the outcome
 * goes to the delegate and the executor is then shut down. The shutdown sits in finally, so it
 * runs even when the delegate throws.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

public final class DelegatingCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public EmojiCompat.MetadataRepoLoaderCallback delegate;
    public ThreadPoolExecutor executor;

    @Override
    public final void onLoaded(MetadataRepo extraRowBinding) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onLoaded(extraRowBinding);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onFailed(Throwable th) {
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        try {
            this.delegate.onFailed(th);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
