/*
 * Immutable result of the last Memories check. All four values are fixed at construction, so a
 * fresh check means a new instance.
 */
package unnamed;

/**
 * What the last sync learnt of the server's Memories app: its version (null until checked), whether
 * this app can use it, how many days it dated and how many of its files are live videos.
 */
public final class MemoriesStatus {
    public final String version;
    public final boolean supported;
    public final int dated;
    public final int liveVideos;

    public MemoriesStatus(String version, boolean supported, int dated, int liveVideos) {
        this.version = version;
        this.supported = supported;
        this.dated = dated;
        this.liveVideos = liveVideos;
    }

    /**
     * Returns the supported flag as given; it is not derived from version.
     */
    public final boolean isSupported() {
        return this.supported;
    }
}
