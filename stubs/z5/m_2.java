// Stand-in for AdMob's LoadAdError under its short name (com.google.android.gms.ads.LoadAdError
// is the readable twin and extends it): c() is the message.
package z5;

public class m_2 {
    protected final String message;

    public m_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
