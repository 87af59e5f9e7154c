package unnamed;

import androidx.work.WorkInfo;

/** A work state read from the workspec table. */
public final class zo1 {
    public final WorkInfo.State state;

    public zo1(WorkInfo.State state) {
        this.state = state;
    }
}
