/*
 * Pairs an int index with any value, with equality and hashing over both fields and a readable
 * string form.
 */
package unnamed;

public final class IndexedValue {
    public int index;
    public Object value;

    @Override
    public final boolean equals(Object o) {
        boolean result;
        label33: {
            if (this != o) {
                if (o instanceof IndexedValue) {
                    IndexedValue other = (IndexedValue) o;
                    // Both index and value must match; a null value equals only another null value
                    // here.
                    if (this.index == other.index && Intrinsics.areEqual(this.value, other.value)) {
                        result = true;
                        break label33;
                    }
                }

                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the index plus the value's hash, with 0 for null; index 2 with a
        // null value gives 62.
        int hash = Integer.hashCode(this.index) * 31;
        Object value = this.value;
        return hash + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
