// Stand-in for AppLovin's MaxError. The MAX stand-in never fails, so nothing makes one.
package com.applovin.mediation;

public class MaxError {
}
