package unnamed;

/** A row of the keyboard's photo grid: a DateHeaderItem or a PhotoItem. */
public interface GridItem {
}
