package unnamed;

import java.util.AbstractCollection;

/**
 * A collection that can copy its elements straight into an array (ArrayBuilder.addAll).
 */
public abstract class AbstractBaseCollection extends AbstractCollection {
    /**
     * Copies the elements into dst from offset on, and returns the offset after the last one.
     */
    public abstract int copyIntoArray(int offset, Object[] dst);
}
