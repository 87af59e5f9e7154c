/*
 * Declares a resource that is handed back by calling release.
 */
package unnamed;

/**
 * A resource that is given back by release.
 */
public interface ReleaseHandle {
    void release();
}
