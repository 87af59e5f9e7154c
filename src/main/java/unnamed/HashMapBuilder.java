/*
 * An insertion-ordered map whose build returns the map itself, so later puts still change the
 * built map.
 */
package unnamed;

import java.util.LinkedHashMap;

/** A map filled by put and finished by build (kotlin's buildMap). */
public final class HashMapBuilder extends LinkedHashMap<Object, Object> {
    public HashMapBuilder build() {
        return this;
    }
}
