// Stand-in for the ad service's SDK, which is not rebuilt here: a loaded test ad is shown as a
// plain dialog.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        final InterstitialAdListener l = (InterstitialAdListener) listener;
        new AlertDialog.Builder(context).setMessage("Test ad " + placementId)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        l.onInterstitialDismissed(InterstitialAd.this);
                    }
                }).show();
        // No impression is logged: onLoggingImpression, which the SDK reports on display, is never
        // called here.
        l.onInterstitialDisplayed(this);
        return true;
    }
}
