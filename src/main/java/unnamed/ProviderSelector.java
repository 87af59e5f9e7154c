/*
 * Declares a single method that returns whichever provider is chosen.
 */
package unnamed;

/** Chooses a provider. */
public interface ProviderSelector {
    Object selectProvider();
}
