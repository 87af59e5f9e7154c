package unnamed;

/**
 * A photo stream the keyboard pages through: the whole timeline (RecentSource, AllPhotosSource),
 * an Album or a PersonSource.
 */
public interface Item {
}
