/*
 * Wraps a fresh copy of the varargs items in an unmodifiable list, so later writes to the caller's
 * array never show through.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * An unmodifiable list of the given items, in order.
     */
    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(items)));
    }
}
