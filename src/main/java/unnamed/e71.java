package unnamed;

import java.util.LinkedHashSet;

/** A set of ints being built (yz0.d finishes it). */
public final class e71 extends LinkedHashSet<Integer> {
}
