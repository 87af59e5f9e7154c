package unnamed;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;

import java.util.Set;
import java.util.UUID;

/**
 * What a caller learns about a work item: id (a), state (b), tags (c), output (d), progress (e),
 * run attempts (f), generation (g), constraints (h), initial delay (i), periodicity (j), next run
 * time (k), stop reason (l) and next schedule override generation (m).
 */
public final class ap1 {
    public UUID a;
    public WorkInfo.State b;
    public Set<String> c;
    public Data d;
    public Data e;
    public int f;
    public int g;
    public Constraints h;
    public long i;
    public yo1 j;
    public long k;
    public int l;
    public int m;
}
