/*
 * Drives AppActivity the way the host does. PlaySession.launch starts it from the launcher on
 * Wi-Fi, then each test calls the activity's static entry points or lifecycle steps and checks the
 * outcome through Robolectric shadows and log lines. The ad, Adjust and bridge classes record
 * their work with Log, so game(), adjust() and the AppLovin tag give an ordered record of what
 * reached the script, which event tokens were tracked and which ad units were loaded. Ad callbacks
 * are posted to the main looper, so results that depend on them appear only after idle() runs it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** The game's calls into AppActivity, launched as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** What the given stand-in logged, in order: the game's scripts, Adjust's events, AppLovin's loads. */
    private static List<String> logged(String tag, String prefix) {
        // Every occurrence of the prefix is removed, not only a leading one; the Adjust line
        // "trackEvent wz334i" becomes "wz334i".
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg.replace(prefix, "")).collect(Collectors.toList());
    }

    private static List<String> game() {
        // Script lines arrive with the bridge's require preamble, so "var mopub =
        // __require('mopub'); mopub.prototype.showLanguage('US');" comes back as
        // "showLanguage('US');".
        return logged("Cocos2dxJavascriptJavaBridge", "var mopub = __require('mopub'); mopub.prototype.");
    }

    private static List<String> adjust() {
        return logged("Adjust", "trackEvent ");
    }

    private static void idle() {
        // Runs every task already due on the main looper; the clock does not move, so delayed
        // retries stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The GL view is the content's first child and the banner its second, hidden until showBanner;
     * the rewarded check is already true once launch has let the looper run.
     */
    @Test
    public void launchShowsTheGameAndLoadsTheAds() {
        AppActivity activity = PlaySession.launch(null).get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) instanceof MaxAdView);
        assertEquals(View.INVISIBLE, content.getChildAt(1).getVisibility());
        assertTrue(AppActivity.checkMopubRewardVideo());
    }

    @Test
    public void aSecondLauncherStartFinishesAndTheFirstPlaysOn() {
        PlaySession.launch(null);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launcher start that is not the task's root finishes during create, leaving the first
        // session's state in place.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.create().get().isFinishing());
        assertTrue(AppActivity.checkMopubRewardVideo());
    }

    @Test
    public void versionIsTheManifests() {
        // The expected version comes from the manifest's versionName.
        PlaySession.launch(null);
        assertEquals("1.0", AppActivity.getPackageVersion());
    }

    @Test
    public void storePolicyAndTermsPagesOpen() {
        PlaySession.launch(null);
        // Five calls start only four activities: the final assertNull shows that the call with an
        // empty package name starts nothing.
        AppActivity.goAppShop("", "com.android.vending");
        AppActivity.goAppShop("com.example.game", "com.android.vending");
        AppActivity.goAppShop("com.example.game", "");
        AppActivity.goPolicy();
        AppActivity.goTerms();
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication()); // the latest start comes first
        assertEquals("https://www.puzzlehouse.example/Service.html", started.getNextStartedActivity().getDataString());
        assertEquals("https://www.puzzlehouse.example/Policy.html", started.getNextStartedActivity().getDataString());
        // This is the store link with an empty store package, so no package is pinned on the
        // intent.
        assertNull(started.getNextStartedActivity().getPackage());
        Intent pinned = started.getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", pinned.getDataString());
        assertEquals("com.android.vending", pinned.getPackage());
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void vibrates() {
        AppActivity activity = PlaySession.launch(null).get();
        AppActivity.vibrate(40);
        // The shadow keeps the duration of the last vibration.
        assertEquals(40, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void languageAndCountryReachTheGame() {
        PlaySession.launch(null);
        assertEquals("en", AppActivity.getLanguage());
        assertEquals("US", AppActivity.getCountry());
        // Launch sends the game one call, carrying the country code rather than the language.
        assertEquals(List.of("showLanguage('US');"), game());
    }

    @Test
    public void anInterstitialResumesTheGameWhenItClosesOrAtOnceWhenNoneIsReady() {
        PlaySession.launch(null);
        AppActivity.showInterstitial();
        assertEquals(List.of("wz334i", "y7nmvy"), adjust());
        assertEquals(List.of(), game());
        AppActivity.showInterstitial();
        assertEquals(List.of("showInterstitialSucc();"), game());
        idle();
        assertEquals(List.of("showInterstitialSucc();", "showInterstitialSucc();"), game());
    }

    @Test
    public void comingBackShowsAnInterstitialButNotRightAfterAnAd() {
        ActivityController<AppActivity> controller = PlaySession.launch(null);
        controller.pause().stop().restart().start().resume();
        // The first return from the background shows an interstitial, tracking the same two
        // tokens.
        assertEquals(List.of("wz334i", "y7nmvy"), adjust());
        controller.pause().stop().restart().start().resume(); // back from that ad's screen
        assertEquals(List.of(), game());
        idle();
        AppActivity.showInterstitial();
        controller.pause().stop().restart().start().resume();
        // Four tokens means the explicit show added two and the second and third restarts added
        // none.
        assertEquals(List.of("wz334i", "y7nmvy", "wz334i", "y7nmvy"), adjust());
        assertEquals(List.of("showInterstitialSucc();"), game()); // the first ad's close, and nothing from the restart

        // A fresh activity that never idles has not had its AppLovin init callback run, so its
        // restart tracks no interstitial and the count stays at four.
        Robolectric.buildActivity(AppActivity.class).create().start().resume().pause().stop().restart(); // before AppLovin is up
        assertEquals(4, adjust().size());
    }

    @Test
    public void theBannerShowsOnceAppLovinIsUpAndCloses() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        // Called before the init callback has run; the banner stays hidden even after idle, so
        // this call queues nothing.
        AppActivity.showBanner();
        idle();
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AppActivity.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppActivity.closeBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void aRewardedVideoNeedsANetworkAndAReadyAd() {
        PlaySession.launch(null);
        // The first call plays the ready video and the second finds none, so "mopubNoVideo();" is
        // logged first; the first video's start and completion arrive only after idle.
        AppActivity.showMopubRewardVideo();
        AppActivity.showMopubRewardVideo();
        idle();
        assertEquals(List.of("mopubNoVideo();", "showMopubRewardVideoStart();", "showMopubRewardVideoCompleted();"), game());
        assertEquals(List.of("y7nmvy", "enwqae"), adjust());
        // The earlier play has let a new rewarded ad load, so this call plays again, filling
        // entries 3 and 4.
        AppActivity.showMopubRewardVideo();
        idle();
        assertEquals(List.of("showMopubRewardVideoStart();", "showMopubRewardVideoCompleted();"), game().subList(3, 5));

        // With no active network the check fails before any ad is looked at, giving entry 5.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        AppActivity.showMopubRewardVideo();
        assertEquals("mopubNoNetwork();", game().get(5));
    }

    @Test
    public void failuresReloadTheAdsAfterGrowingDelaysAndReachTheGame() {
        AppActivity activity = PlaySession.launch(null).get();
        long start = SystemClock.uptimeMillis();
        // Each failure doubles the retry delay from 2 s up to a cap of 64 s; the seventh failure
        // stays at 64 s. The looper clock stays at start, so each last scheduled time is start
        // plus that delay.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            activity.onAdLoadFailed("YOUR_BANNER_AD_UNIT_ID", new MaxError("no fill"));
            assertEquals(Duration.ofMillis(start).plusSeconds(seconds), shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime());
        }
        ShadowLog.clear();
        // One millisecond short of the first 2 s retry, so no load has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(List.of(), logged("AppLovin", "loadAd "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The 2 s retry logs loads of the interstitial and rewarded units; a MaxAdView load writes
        // no log line here.
        assertEquals(List.of("YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_REWARDED_AD_UNIT_ID"), logged("AppLovin", "loadAd "));

        activity.onAdDisplayFailed(new MaxAd(MaxAdFormat.REWARDED, "YOUR_REWARDED_AD_UNIT_ID"), new MaxError("timed out"));
        assertEquals(List.of("mopubRewardedVideoPlaybackError('YOUR_REWARDED_AD_UNIT_ID','timed out');"), game());
        // Two loads were logged after the clear, so the display failure logs two more without any
        // idle.
        assertEquals(4, logged("AppLovin", "loadAd ").size());
    }

    @Test
    public void eventNamesTrackTheirAdjustTokens() {
        PlaySession.launch(null);
        // The first two names track one token each; the third tracks nothing.
        AppActivity.facebookLogEvent("101_Guide_adventure_01");
        AppActivity.facebookLogEvent("Ads_Stage_revive_finished");
        AppActivity.facebookLogEvent("Revive_click_succeed");
        assertEquals(List.of("al63ws", "75txq0"), adjust());
    }
}
