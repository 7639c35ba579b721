// Stand-in for AdMob's adapter status (short name): a() is its description, b() its
// initialisation latency in milliseconds.
package e6;

public class a_2 {
    private final String description;
    private final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String a() {
        return description;
    }

    public int b() {
        return latency;
    }
}
