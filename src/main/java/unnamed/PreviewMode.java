/*
 * Names the cache areas and the folder each one uses under the cache root, in declaration order:
 * previews, pre-cached files and originals.
 */
package unnamed;

/**
 * The cache areas of FileCache, each in its own folder under the cache root.
 */
public enum PreviewMode {
    PREVIEW("previews"),
    PRECACHE("precache"),
    ORIGINAL("originals");

    public final String folder;

    PreviewMode(String folder) {
        this.folder = folder;
    }
}
