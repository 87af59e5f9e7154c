/*
 * Holds a tag together with a mutable reference cell whose target starts as the no-session
 * LogSessionId, and reads that cell under the instance lock.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public final ProfileInstallCallback sessionRef;

    public final String tag;

    public LogSessionHolder(String oldTag) {
        this.tag = oldTag;
        var sessionRef = new ProfileInstallCallback();
        sessionRef.target = LogSessionId.LOG_SESSION_ID_NONE;
        this.sessionRef = sessionRef;
    }

    /**
     * The target is cast on each read, so the cell must only ever hold a LogSessionId or this call
     * fails with a ClassCastException.
     */
    public synchronized LogSessionId getSessionId() {
        return (LogSessionId) this.sessionRef.target;
    }

    static {
        new LogSessionHolder("");
    }

    public static final LogSessionHolder PRELOAD = new LogSessionHolder("preload");
}
