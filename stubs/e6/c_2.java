// Stand-in for AdMob's initialisation-complete listener (short name): a(status) is told once
// MobileAds has initialised.
package e6;

public interface c_2 {
    void a(b_2 status);
}
