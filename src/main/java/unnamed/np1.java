package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;

import java.util.List;

/**
 * A work item as its database row reads: id (a), state (b), output (c), initial delay (d),
 * interval (e) and flex (f) durations, constraints (g), run attempts (h), backoff policy (i) and
 * delay (j), last enqueue time (k), period count (l), generation (m), next schedule override (n),
 * stop reason (o), tags (p), override generation (q) and progress values (r).
 */
public final class np1 {
    public String a;
    public WorkInfo.State b;
    public Data c;
    public long d;
    public long e;
    public long f;
    public Constraints g;
    public int h;
    public BackoffPolicy i;
    public long j;
    public long k;
    public int l;
    public int m;
    public long n;
    public int o;
    public List<String> p;
    public int q;
    public List<Data> r;
}
