// Stand-in for AdMob's initialisation status (short name): a() maps each adapter's class name to
// its status.
package e6;

import java.util.Map;

public class b_2 {
    private final Map<String, a_2> adapters;

    public b_2(Map<String, a_2> adapters) {
        this.adapters = adapters;
    }

    public Map<String, a_2> a() {
        return adapters;
    }
}
