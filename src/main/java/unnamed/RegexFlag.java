/*
 * Holds the pattern flag values of each regex option as a fixed table.
 */
package unnamed;

/** kotlin.text.RegexOption's java.util.regex flags. */
public final class RegexFlag {
    public final int value;

    private RegexFlag(int value) {
        this.value = value;
    }

    /**
     * Each value is a distinct power of two, so several options combine with bitwise OR into one
     * flags int, for example 2 | 8 = 10.
     */
    public static final RegexFlag[] $VALUES = {new RegexFlag(2), new RegexFlag(8), new RegexFlag(16),
            new RegexFlag(1), new RegexFlag(4), new RegexFlag(32), new RegexFlag(128)};
}
