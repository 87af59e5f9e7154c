package unnamed;

import androidx.work.BackoffPolicy;

/** A work policy read from the workspec table. */
public final class nb {
    public final BackoffPolicy policy;

    public nb(BackoffPolicy policy) {
        this.policy = policy;
    }
}
