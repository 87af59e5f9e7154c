/*
 * Plain holder for ciphertext, its IV, a version number and a compression flag.
 */
package unnamed;

public final class ProtectedPayload {
    public byte[] ciphertext;
    public boolean compressed;
    public byte[] iv;
    public int version;
}
