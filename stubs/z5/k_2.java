// Stand-in for AdMob's BaseAdView (the banner view) under its short name: b(request) is loadAd.
package z5;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.BaseAdView;

public class k_2 extends BaseAdView {
    public k_2(Context context) {
        super(context);
    }

    public k_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b(g_2 request) {
        loadAd(request);
    }
}
