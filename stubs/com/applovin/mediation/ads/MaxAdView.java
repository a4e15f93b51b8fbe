// Stand-in for AppLovin MAX's banner view: an empty view whose loads succeed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = new MaxAd(MaxAdFormat.BANNER, adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The real view requests a banner over the network and can report onAdLoadFailed.
        MaxInterstitialAd.post(() -> listener.onAdLoaded(ad));
    }

    /** Refreshing is loading the next banner. */
    public void startAutoRefresh() {
        loadAd();
    }
}
