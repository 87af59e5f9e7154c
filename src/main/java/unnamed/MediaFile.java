/*
 * Holds a byte size and a file name in two mutable fields, which start at 0 and null.
 */
package unnamed;

/** A photo or video on the phone, as findMatchingMedia compares it with the library. */
public final class MediaFile {
    public long sizeBytes;
    public String fileName;
}
