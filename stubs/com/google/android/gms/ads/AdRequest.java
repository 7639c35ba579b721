// Stand-in for AdMob's AdRequest: a request carries nothing, as the stand-in serves no content.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
