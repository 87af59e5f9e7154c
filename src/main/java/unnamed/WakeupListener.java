/*
 * A single callback with no arguments, so it carries neither renderer nor state.
 */
package unnamed;

/**
 * Told when a renderer wants to be woken up because its output needs more data.
 */
public interface WakeupListener {
    void onWakeup();
}
