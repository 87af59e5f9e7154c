/*
 * A grid item holding only the month label shown across a whole row.
 */
package unnamed;

/** A month header in the photo grid; it spans the whole row. */
public final class DateHeaderItem implements GridItem {
    public String label;
}
