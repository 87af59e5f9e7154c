/*
 * A single-method callback, so a lambda can implement it.
 */
package unnamed;

/**
 * Holds one saved value and passes a new value on to whoever observes it.
 */
public interface StateHolder {
    void update(Object value);
}
