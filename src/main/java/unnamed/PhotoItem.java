/*
 * Grid cell wrapping one media item reference.
 */
package unnamed;

/** One photo cell in the photo grid. */
public final class PhotoItem implements GridItem {
    public MediaItemRef item;
}
