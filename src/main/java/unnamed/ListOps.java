package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Another name of ListUtils, where some functions go by other names. */
public final class ListOps extends ListUtils {

    private ListOps() {}

    public static ArrayList plusAll(Collection items, Iterable other) {
        return plus(items, other);
    }

    public static List sorted(Iterable items, Comparator comparator) {
        return sortedWith(items, comparator);
    }

    public static String join(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaults) {
        return joinToString(items, separator, prefix, postfix, transform, defaults);
    }
}
