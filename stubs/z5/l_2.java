// Stand-in for AdMob's FullScreenContentCallback under its short name (b() dismissed, c(error)
// failed to show, e() shown, all on FullScreenContentCallback itself).
package z5;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class l_2 extends FullScreenContentCallback {
}
