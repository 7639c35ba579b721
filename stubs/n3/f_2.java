// Stand-in for the billing library's immutable list helper (short name): a(items) is an
// unmodifiable list of the given items.
package n3;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class f_2 {
    private f_2() {
    }

    public static <E> List<E> a(E[] items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
