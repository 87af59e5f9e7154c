package unnamed;

/**
 * Equality and hash depend only on the wrapped Class, so two handles for the same class are equal.
 */
public final class JavaClassHandle implements ClassContainer {
    public Class klass;

    @Override
    public boolean equals(Object other) {
        return other instanceof JavaClassHandle && this.klass.equals(((JavaClassHandle) other).klass);
    }

    @Override
    public int hashCode() {
        return this.klass.hashCode();
    }

    @Override
    public String toString() {
        return this.klass.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public Class getJavaClass() {
        return this.klass;
    }
}
