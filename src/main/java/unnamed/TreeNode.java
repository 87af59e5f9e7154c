/*
 * Three untyped public fields, each of which starts null until it is set.
 */
package unnamed;

/** A node of a key/value tree: its parent node (or other owner), key and value. */
public final class TreeNode {
    public Object parent;
    public Object key;
    public Object value;
}
