/*
 * Looks the builder class up by name on every get and returns the Class object itself. Any lookup
 * failure, such as ClassNotFoundException, comes out wrapped.
 */
package unnamed;

/**
 * Supplies the class of the video frame processor factory builder, loaded by name; it throws
 * IllegalStateException when that class is not on the class path.
 */
public final class ConfigFactory implements SafePublisher {
    public final int kind;

    public ConfigFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        try {
            return Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
