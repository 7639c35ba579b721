// Stand-in for AdMob's AdRequest under its short name; a_2 is its builder, g() builds.
package z5;

import com.google.android.gms.ads.AdRequest;

public class g_2 extends AdRequest {
    public static class a_2 {
        public g_2 g() {
            return new g_2();
        }
    }
}
