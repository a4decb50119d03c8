// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: no ad network is reached.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
