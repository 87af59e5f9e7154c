/*
 * Turns a FileCache's saved values into a Bundle for SavedStateRegistry. saveState first asks each
 * provider in owner.directory for its current state and stores it in owner through set. It then
 * flattens owner.source into two parallel lists.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saves the state of a FileCache that holds saved values (owner): first the values of its
 * registered providers are stored, then every key and value goes into the bundle.
 */
public final class CacheLoader implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public FileCache owner;

    public CacheLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        FileCache owner = this.owner;
        // Loops over a copy of directory, so changes to the map during the loop cannot cause a
        // ConcurrentModificationException.
        for (Map.Entry entry : (Iterable<Map.Entry>) new LinkedHashMap((Map) owner.directory).entrySet()) {
            owner.set(((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState(), (String) entry.getKey());
        }
        Map values = (Map) owner.source;
        // Both lists are filled in one pass, so index i of keys and index i of values belong to
        // the same entry.
        ArrayList keys = new ArrayList(values.size());
        ArrayList list = new ArrayList(values.size());
        for (Map.Entry entry : (Iterable<Map.Entry>) values.entrySet()) {
            keys.add(entry.getKey());
            list.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keys", keys);
        bundle.putParcelableArrayList("values", list);
        return bundle;
    }
}
