// Stand-in for AdMob's InterstitialAdLoadCallback under its short name: b(ad) is loaded,
// a(error) failed. The readable InterstitialAdLoadCallback is what the load calls.
package k6;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import z5.m_2;

public abstract class b_2 extends InterstitialAdLoadCallback {
    public void a(m_2 error) {
    }

    public void b(a_2 ad) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        a(error);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        b(ad);
    }
}
