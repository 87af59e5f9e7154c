/*
 * A mutable holder of two strings; both are null until they are assigned.
 */
package unnamed;

/**
 * A name made of a namespace and a path; ThemeUtils.buildLookupKey joins the two into one key.
 */
public final class Identifier {
    public String namespace;
    public String path;
}
