// Stand-in for the ad service's SDK, which is not rebuilt here. There is no ad server: loadAd()
// answers "no fill" through the listener's onError, unless a test has called setTestAds(true),
// in which case it loads a local test ad. Answers come on the main thread, after loadAd returns.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class BaseAd implements Ad {
    private static boolean testAds;

    final Context context;
    final String placementId;
    AdListener listener;
    private boolean loaded;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Only for tests: true makes the following loads succeed with a test ad. */
    public static void setTestAds(boolean enabled) {
        testAds = enabled;
    }

    public void loadAd() {
        // Unlike the SDK, nothing is requested: the answer depends only on the static flag read
        // here, so a later setTestAds call does not change this load.
        final boolean fill = testAds;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                loaded = fill;
                if (fill) {
                    listener.onAdLoaded(BaseAd.this);
                } else {
                    listener.onError(BaseAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Drops the ad and its listener: an answer still on its way is not reported. */
    public void destroy() {
        listener = null;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
