// Stand-in for AppLovin MAX's rewarded ad: one per unit; a shown video plays through and rewards.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    private MaxRewardedAd(String adUnitId) {
        super(MaxAdFormat.REWARDED, adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play() {
        final MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        // All three are queued together; AppLovin's SDK reports them as the video plays.
        post(() -> rewarded.onRewardedVideoStarted(ad));
        post(() -> rewarded.onRewardedVideoCompleted(ad));
        post(() -> rewarded.onUserRewarded(ad, new MaxReward()));
    }
}
