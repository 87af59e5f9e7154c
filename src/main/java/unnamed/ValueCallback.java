/*
 * Callback receiving a value together with its integer position.
 */
package unnamed;

public interface ValueCallback {
    void onValue(int position, Object value);
}
