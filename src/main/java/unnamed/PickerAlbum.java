/*
 * Immutable album record for the picker with value equality over all five fields; the three string
 * fields reject null at construction because getClass on null throws NullPointerException.
 */
package unnamed;

public final class PickerAlbum {
    public final String id;

    public final String name;

    public final int count;

    public final String coverId;

    public final long dateTakenMillis;

    public PickerAlbum(String id, String name, int count, String coverId, long dateTakenMillis) {
        id.getClass();
        this.id = id;
        name.getClass();
        this.name = name;
        this.count = count;
        coverId.getClass();
        this.coverId = coverId;
        this.dateTakenMillis = dateTakenMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickerAlbum)) {
            return false;
        }
        PickerAlbum that = (PickerAlbum) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (this.count != that.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverId, that.coverId)) {
            return false;
        }
        return this.dateTakenMillis == that.dateTakenMillis;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        // Combines fields in order with multiplier 31; for example id hash 1, name hash 2 and
        // count 3 give (1*31+2)*31+3 = 1026 before the cover and date are mixed in.
        result = (result * 31 + this.name.hashCode()) * 31 + this.count;
        result = result * 31 + this.coverId.hashCode();
        // Long.hashCode folds the high and low 32 bits together with XOR.
        result = result * 31 + Long.hashCode(this.dateTakenMillis);
        return result;
    }

    @Override
    public String toString() {
        return "PickerAlbum(id=" + this.id + ", name=" + this.name + ", count=" + this.count + ", coverId=" + this.coverId + ", dateTakenMillis=" + this.dateTakenMillis + ")";
    }
}
