package unnamed;

import java.util.AbstractList;

/** An enum's constants in declaration order, as a read-only list (SourceMode.entries). */
public final class ModeList extends AbstractList {
    private final Object[] values;

    public ModeList(Object[] values) {
        this.values = values;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
