// Stand-in for AdMob's AdSize under its short name: a(context, widthDp) is an adaptive banner of
// that width.
package z5;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class h_2 extends AdSize {
    public h_2(int width, int height) {
        super(width, height);
    }

    public static h_2 a(Context context, int widthDp) {
        AdSize size = AdSize.a(context, widthDp);
        return new h_2(size.width, size.height);
    }
}
