/*
 * Loading the class builds a ConfigFactory with argument 4 and passes it to
 * ThemeUtils.safePublish.
 */
package unnamed;

public final class ConfigInitializer {

    static {
        ThemeUtils.safePublish(new ConfigFactory(4));
    }

}
