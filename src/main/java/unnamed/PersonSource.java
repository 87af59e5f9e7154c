/*
 * Stream item for one person. equals and hashCode use personId only, so two instances with the
 * same id count as the same source.
 */
package unnamed;

/**
 * The photos of one recognised person. Identity is personId alone.
 */
public final class PersonSource implements Item {

    public String personId;

    public final boolean equals(Object obj) {
        return obj instanceof PersonSource && Intrinsics.areEqual(personId, ((PersonSource) obj).personId);
    }

    public final int hashCode() {
        return this.personId.hashCode();
    }

    public final String toString() {
        return "PersonSource(id=" + personId + ")";
    }
}
