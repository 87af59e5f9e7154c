/*
 * Gives one shared object that stands for an empty set of request tags.
 */
package unnamed;

import okhttp3.internal.EmptyTags;

/**
 * The tags of a request that has none.
 */
public final class Placeholders {
    public static final Object instance = EmptyTags.INSTANCE;

    private Placeholders() {}
}
