// Stand-in for AdMob's AdListener under its short name: j(error) is onAdFailedToLoad (v() is
// onAdLoaded, on AdListener itself). The logic is the readable AdListener's.
package z5;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public abstract class d_2 extends AdListener {
    public void j(m_2 error) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        j(error);
    }
}
