package unnamed;

public abstract class InputMergerTags {
    /**
     * Log tag computed once, when the class loads.
     */
    public static final String TAG = Logger2.tagWithPrefix("InputMerger");
}
