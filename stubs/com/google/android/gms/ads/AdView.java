// Stand-in for the Google Mobile Ads SDK (no registry here serves it): lets the app run, shows no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The banner slot: loadAd fills it with a plain grey placeholder. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches no banner, unlike the SDK; only paints grey.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
