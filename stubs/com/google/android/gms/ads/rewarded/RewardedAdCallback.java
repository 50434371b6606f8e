// Stand-in for the Google Mobile Ads SDK (no registry here serves it): lets the app run, shows no real ads.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {
    public abstract void onRewardedAdOpened();

    public abstract void onRewardedAdClosed();

    public abstract void onUserEarnedReward(RewardItem item);

    public abstract void onRewardedAdFailedToShow(AdError adError);
}
