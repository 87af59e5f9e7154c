/*
 * Callback that receives buffers back once their consumers finish with them.
 */
package unnamed;

/**
 * Takes back output buffers once their user is done with them.
 */
public interface ObjectPool {
    void release(TimelineBase buffer);
}
