package unnamed;

import androidx.work.OutOfQuotaPolicy;

/** A work policy read from the workspec table. */
public final class du0 {
    public final OutOfQuotaPolicy policy;

    public du0(OutOfQuotaPolicy policy) {
        this.policy = policy;
    }
}
