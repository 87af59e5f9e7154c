package unnamed;

/** Every photo of the library, newest first: the keyboard's last tab. */
public final class AllPhotosSource implements Item {
    public static final AllPhotosSource item = new AllPhotosSource();

    private AllPhotosSource() {
    }

    public final String toString() {
        return "AllPhotosSource";
    }
}
