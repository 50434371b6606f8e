// Stand-in for the Google Mobile Ads SDK (no registry here serves it): lets the app run, shows no real ads.
package com.google.android.gms.ads;

import android.content.Context;

/** An ad is loaded by loadAd and used up by show(). */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loaded at once; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
