package unnamed;

/**
 * The ad groups of a piece of media and the durations of the ads in each, in microseconds. DEFAULT
 * has no ad groups.
 */
public final class AdPlaybackInfo {
    public static final AdPlaybackInfo DEFAULT = new AdPlaybackInfo(new Group[0]);

    public final Group[] groups;

    public AdPlaybackInfo(Group[] groups) {
        this.groups = groups;
    }

    public Group getGroup(int index) {
        return groups[index];
    }

    /** One ad group: the duration of each of its ads. */
    public static final class Group {
        public long[] durationsUs = new long[0];
    }
}
