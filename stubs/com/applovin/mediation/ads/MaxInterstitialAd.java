// Stand-in for AppLovin MAX's interstitial: a load makes an ad ready, a show plays it through at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    final MaxAd ad;
    MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this(MaxAdFormat.INTERSTITIAL, adUnitId);
    }

    MaxInterstitialAd(MaxAdFormat format, String adUnitId) {
        ad = new MaxAd(format, adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d("AppLovin", "loadAd " + ad.getAdUnitId());
        post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        post(() -> listener.onAdDisplayed(ad));
        // No activity is started, so the host is never paused; AppLovin's SDK shows the ad in its
        // own full-screen activity.
        play();
        post(() -> listener.onAdHidden(ad));
    }

    /** What the ad does while on screen, between displayed and hidden. */
    void play() {}

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
