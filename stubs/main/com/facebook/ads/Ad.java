// Stand-in for the ad service's SDK, which is not rebuilt here: loads answer "no fill" (see BaseAd).
package com.facebook.ads;

/** An ad that was requested from the ad service. */
public interface Ad {
}
