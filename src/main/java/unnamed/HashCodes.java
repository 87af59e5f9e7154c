package unnamed;

/** Another name of Util. */
public final class HashCodes extends Util {

    private HashCodes() {}

    public static int hash(int hash, int multiplier, String value) {
        return hashString(hash, multiplier, value);
    }
}
