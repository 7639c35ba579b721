// Stand-in for AdMob's AdError under its short name (com.google.android.gms.ads.AdError is the
// readable twin and extends it). Nothing is read from it.
package z5;

public class b_2 {
}
