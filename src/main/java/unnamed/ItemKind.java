/*
 * Three constants; NONE comes first, so its ordinal is zero.
 */
package unnamed;

/**
 * What processItemKinds does with an entry: NONE skips it, FIRST and SECOND pick the processor's
 * method.
 */
public enum ItemKind {
    NONE,
    FIRST,
    SECOND
}
