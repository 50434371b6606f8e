// Stand-in for the Google Mobile Ads SDK (no registry here serves it): lets the app run, shows no real ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
