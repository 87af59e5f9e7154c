/*
 * Mutable result of opening an album or person.
 */
package unnamed;

/** An opened album or person: the stream to show, its title (may be empty) and its photo count. */
public final class PhotoSet {
    public Item item;
    public String name;
    public int count;
}
