/*
 * Wraps a Java Class as a Kotlin declaration container usable without Kotlin reflection: equality,
 * hash code and string follow the wrapped class, and asking for members throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public final class JavaClassHandle implements ClassBasedDeclarationContainer {
    /**
     * Must be set before equals, hashCode or toString, which all dereference it.
     */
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
    public Class getJClass() {
        return this.klass;
    }

    @Override
    public Collection getMembers() {
        throw new UnsupportedOperationException("Kotlin reflection is not available");
    }
}
