package unnamed;

import androidx.work.Data;

/** A work data read from the workspec table. */
public final class vn {
    /** The empty data. */
    public static final Data b = Data.EMPTY;

    public final Data data;

    public vn(Data data) {
        this.data = data;
    }
}
