// Stand-in for AppLovin's MaxAd: the ad handed to MaxAdListener; it carries no content.
package com.applovin.mediation;

public class MaxAd {
}
