/*
 * Immutable person row with value equality over all four fields. hashCode uses the same four
 * fields, so the two stay consistent.
 */
package unnamed;

import java.util.Objects;

/** A row of the person table: a Memories face cluster, id "nc-person-N". */
public final class PersonRow {
    public final String id;
    public final String name;
    public final int count;
    public final long timestamp;

    public PersonRow(String id, String name, int count, long timestamp) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        // id is compared with equals and must not be null; name may be null.
        return other instanceof PersonRow && this.id.equals(((PersonRow) other).id)
                && Objects.equals(this.name, ((PersonRow) other).name) && this.count == ((PersonRow) other).count
                && this.timestamp == ((PersonRow) other).timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.name, this.count, this.timestamp);
    }
}
