/*
 * A comparator over java.io.File objects that orders them by last-modified time.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Kind 9: files newest first by last-modified time. */
public final class FileNameComparator implements Comparator {
    public final int kind;

    public FileNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // b comes before a, so the newest file sorts first: a file stamped 2000 comes before one
        // stamped 1000. A missing file reports 0 and sorts last.
        return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
    }
}
