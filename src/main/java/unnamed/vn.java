package unnamed;

import androidx.work.Data;

/** A work data read from the workspec table. */
public final class vn {
    public final Data data;

    public vn(Data data) {
        this.data = data;
    }
}
