/*
 * Holds two flags about the app's media provider in the system photo picker, allowed and selected,
 * and compares instances by value.
 */
package unnamed;

public final class PickerActivation {
        /** The authority of the app's cloud media provider, as the photo picker knows it. */
        public static final String AUTHORITY = "com.dalvidex.ncmediaprovider.picker";

        public boolean allowed;
        public boolean selected;
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PickerActivation)) return false;
            PickerActivation that = (PickerActivation) o;
            return allowed == that.allowed &&
                               selected == that.selected;
        }
        /**
         * Combines the two Boolean hashes. With allowed true and selected false, this gives 1231 ×
         * 31 + 1237 = 39398.
         */
        @Override public int hashCode() { return (Boolean.hashCode(allowed) * 31) + Boolean.hashCode(selected); }
        @Override public String toString() {
            return "PickerActivation(allowed=" + allowed + ", selected=" + selected + ")";
        }
    }
