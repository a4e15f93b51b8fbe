/*
 * Hosts the Cocos2d-x game as its Android activity and connects it to ad, analytics and
 * local-notification services. A root instance's onCreate sets the static app handle that every
 * static method the script calls goes through, then reads or fetches the advertising id and starts
 * AppLovin MAX. Once MAX reports ready, onCreate's callback builds the rewarded, interstitial and
 * banner ads, and onCreate registers a country-specific set of local notifications. Ad callbacks
 * and show methods answer the game by evaluating script strings on the GL thread, while view work
 * goes through runOnUiThread. Shared flags such as showInterAD, appLovinOK, mVedioEventSent and
 * isOrangic decide which ads appear after a restart and how often events reach the game.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.SharePhotoContent;
import com.gamescasual007.pookingcity.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.universal.notification.LocalNotification;
import com.universal.notification.NotificationScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Acting as its own listener for MAX interstitial, banner and rewarded ads, one set of callbacks
 * below serves all three formats. A callback that must treat them differently checks
 * ad.getFormat(), and state such as retryAttempt is shared by every format.
 */
public class AppActivity extends Cocos2dxActivity implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener
{
    private static final String TAG = AppActivity.class.getSimpleName();
    /**
     * The task-root instance, assigned in onCreate only after the isTaskRoot check passes; every
     * static method reaches instance state through it and would throw if called before that
     * assignment.
     */
    private static AppActivity app;
    /**
     * Filled from the system vibrator service in onCreate and read by vibrate.
     */
    private static Vibrator myVibrator;
    private static boolean VideoCompleted;
    private static IronSourceBannerLayout banner;
    private static FrameLayout bannerContainer;
    private static List<Object> mySkuDetailsList = new ArrayList<>();

    private long     startCountTime = 0;
    private int      interstitialLoadCount = 0;
    /**
     * Null until the AppLovin initialization callback runs createInterstitialAd; showInterstitial,
     * onAdDisplayed, onAdHidden, onAdLoadFailed and onAdDisplayFailed all dereference it.
     */
    private          MaxInterstitialAd interstitialAd;
    /**
     * Likewise null until createRewardedAd runs in the initialization callback, and reloaded
     * together with interstitialAd by each of the shared ad callbacks.
     */
    private          MaxRewardedAd rewardedAd;
    /**
     * One counter for all formats: any successful load resets it to zero and any failed load
     * raises it, so the backoff in onAdLoadFailed reflects consecutive failures across formats
     * rather than per ad unit.
     */
    private          int retryAttempt;
    /**
     * The banner view, built once in createAdViewAd, attached to the content root and toggled by
     * showBanner and closeBanner.
     */
    private MaxAdView adView;
    // Google Billing
    private static BillingClient billingClient;
    private final String ironSrcAppkey = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Captured once in onCreate and not refreshed in onConfigurationChanged, so getLanguage,
     * getCountry, getCountryNew and the notification text all use the locale at launch.
     */
    Locale locale;

    /**
     * Cleared each time showMopubRewardVideo shows a video and set again by the first
     * onRewardedVideoStarted after that.
     */
    private boolean mVedioEventSent = false;
    private boolean mInterstitialEventSent = false;
    private static boolean isInter = true;
    /**
     * Starts true and only ever moves to false, either when the deferred deep link matches or when
     * the source request answers "1"; checkIsOrganic reports it.
     */
    private boolean isOrangic = true;

    /**
     * Name of a file in the app's private files directory holding the advertising id. Its presence
     * at launch means an install report already succeeded, so onCreate reads the id instead of
     * fetching and reporting again.
     */
    private String installCheckFile = "installed.txt";
    /**
     * Put in front of every event name sent to the Facebook logger, giving names such as
     * "V1_debug_all_ad_impression".
     */
    private String fbLogPrefix = "V1_";
    /**
     * Null until the install file is read or AdIdTask finishes, and still null if the fetch
     * failed; getADID, SourceTask and reportInstall read it.
     */
    private String logAdid = null;

    SharePhotoContent content = null;

    /**
     * Adjust event tokens. facebookLogEvent maps the game's readable event names onto them, and
     * the show and rewarded callbacks track a few directly.
     */
    private static final String EVENT_100_Resource_load_success = "oh8ee8";
    private static final String EVENT_101_Guide_adventure_01 = "al63ws";
    private static final String EVENT_102_Guide_adventure_02 = "qgqhfn";
    private static final String EVENT_103_Guide_adventure_03 = "iivum6";
    private static final String EVENT_104_Guide_adventure_04 = "ifs7v8";
    private static final String EVENT_105_Guide_adventure_05 = "f9thls";
    private static final String EVENT_106_Guide_adventure_06 = "iwlxs0";
    private static final String EVENT_107_Guide_adventure_07 = "sql90v";
    private static final String EVENT_118_Ads_direct_request = "i7f0pe";
    public static final String EVENT_119_Debug_all_ad_impression = "y7nmvy";
    private static final String EVENT_120_Ads_All_direct_request = "ksjknx";
    private static final String EVENT_122_Ads_All_direct_play_finished = "enwqae";
    private static final String EVENT_123_Ads_Interstitial_direct_request = "3uqldp";
    public static final String EVENT_125_Debug_Interstitial_show = "wz334i";
    private static final String EVENT_146_Revive_click_succeed = "75txq0";
    private static final String EVENT_149_loadok_to_1 = "goo69s";
    private static final String EVENT_150_loadok_to_2 = "be4zoo";
    private static final String EVENT_151_loadok_to_3 = "f57cfq";
    private static final String EVENT_152_loadok_to_4 = "tc9103";
    private static final String EVENT_153_loadok_to_5 = "mls6u2";
    private static final String EVENT_154_loadok_to_6 = "e1ct56";
    private static final String EVENT_155_loadok_to_7 = "vjxn90";
    private static final String EVENT_156_loadok_to_8 = "mkljwg";
    private static final String EVENT_157_loadok_to_9 = "a4ff9k";
    private static final String EVENT_158_loadok_to_10 = "aryg6z";
    private static final String EVENT_159_loadok_to_11 = "teb5l0";
    private static final String EVENT_160_loadok_to_12 = "13xxqp";
    private static final String EVENT_161_pass_level_1 = "jwu91i";
    private static final String EVENT_162_pass_level_2 = "q0h2z6";
    private static final String EVENT_163_pass_level_3 = "eg4xwa";
    private static final String EVENT_164_pass_level_4 = "n5lmxy";
    private static final String EVENT_165_pass_level_5 = "li0kx7";
    private static final String EVENT_166_pass_level_6 = "f9rqrs";
    private static final String EVENT_167_pass_level_7 = "mz8358";
    private static final String EVENT_168_pass_level_8 = "vgqzni";
    private static final String EVENT_169_pass_level_9 = "cmvy6t";
    private static final String EVENT_170_pass_level_10 = "xpm1tq";
    private static final String EVENT_171_pass_level_11 = "rlc4d8";
    private static final String EVENT_172_pass_level_12 = "wr7bg9";
    private static final String EVENT_179_unlock_newGun_Click_succeed = "uzm5yw";
    private static final String EVENT_Ads_Interstitial_rePlay_Succeed = "n6pbwk";
    private static final String EVENT_Ads_Interstitial_home_Succeed = "aze52z";
    private static final String EVENT_205_Stage_pass_all = "jiwpgi";
    private static final String EVENT_video_fuhuo_succ = "icg5vh";
    private static final String EVENT_Ads_Interstitial_nextlevel_Succeed = "d2h3me";
    private static final String EVENT_loadok_to_all = "v4mr3d";
    private static final String EVENT_Ads_Interstitial_interCount_Succeed = "ss3mam";
    private static final String EVENT_Ads_rewardBag_succ = "e1kjvn";
    private static final String EVENT_Ads_Double_reward_succ = "rbsg3g";
    private static final String EVENT_Ads_addCoin_succ = "wok278";
    private static final String EVENT_Ads_Interstitial_game_backhome_Succeed = "3iqikb";
    private static final String EVENT_Ads_wheeldouble_finished = "j6d8jx";
    private static final String EVENT_Ads_beckground_Interstitial_succ = "jitzvu";

    /**
     * Set true only in the AppLovin initialization callback, after all three ad objects exist;
     * showBanner and onRestart check it before touching them.
     */
    Boolean appLovinOK = false;
    /**
     * Decides whether onRestart shows an interstitial. Set again by onAdHidden for non-rewarded
     * ads and by onRestart itself when it skips the ad.
     */
    Boolean showInterAD = true;

    /**
     * Reports the advertising id to the install endpoint. On a successful response the id is
     * written to installCheckFile, so later launches read it instead of reporting; a failed
     * request leaves no file, and the next launch fetches and reports again. Called from
     * AdIdTask.onResult.
     */
    public void reportInstall(String adid) {
        // A missing or empty id is not reported.
        if(adid == null || "".equals(adid)){
            return;
        }
        // A fresh Volley queue is built for every call, using the static handle as context.
        RequestQueue queue = Volley.newRequestQueue(app);
        Log.d(TAG, "============google install adid=========:" + adid);
        String report_url = "https://adjust.gamestats.example/luckyball/install?app=luckyball&os=android&gps_adid=" + adid;

        StringRequest submitInstallReportGET = new StringRequest(
                Request.Method.GET, report_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Remember that the install has been reported
                        try {
                            // FileWriter without the append flag truncates the file, so it holds
                            // only the latest id. app.logAdid is what gets written;
                            // AdIdTask.onResult sets it to the same value just before calling
                            // here.
                            File file = new File(app.getFilesDir(), installCheckFile);
                            FileWriter fw = new FileWriter(file);
                            fw.append(app.logAdid);
                            fw.flush();
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.d("Response Exception", e.toString());
                        }

                        Log.d("Response", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logged. Nothing is retried during this run; the missing file
                        // triggers another attempt at the next launch.
                        Log.d("Error.Response", error.toString());
                    }
                }
        );
        // Volley performs the request off the main thread and delivers both listeners on the main
        // thread, so onCreate is not held up.
        queue.add(submitInstallReportGET);
    }

    /**
     * Window flags and locale come first, then the task-root guard. Only a root instance goes on
     * to set app, start the deep-link lookup, load or fetch the advertising id, initialize the
     * wrapper and AppLovin, and register notifications.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getLocales exists from API 24 on; this branch takes its first entry on API 25 and up,
        // and lower levels read the older single locale field instead.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            locale = getResources().getConfiguration().getLocales().get(0);
        }
        else{
            locale = getResources().getConfiguration().locale;
        }

        //Prevent multiple copies of the program from being opened at the same time
        if (!isTaskRoot()) {
            //Android lower system version exit problem
            final Intent intent = getIntent();
            final String action = intent.getAction();
            // A launcher MAIN intent reaching a non-root instance means the app was launched again
            // while its task already exists, so this extra copy finishes itself. Any other intent
            // also returns here, without running the setup below.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
            return;
        }
        // Set only for the task root, so a second copy that returns above leaves the game to the first.
        AppActivity.app = this;
        // Started before the ad and analytics work so the deferred link result can clear isOrangic
        // as early as possible.
        fbDeepLink();

        // Read the cached advertising id, or fetch it on first launch
        File efile = app.getFileStreamPath(installCheckFile);
        // Existence alone decides the branch: a file that exists but is empty leaves logAdid null,
        // and no fetch is started.
        if(null != efile && efile.exists()){
            try {
                File file = new File(app.getFilesDir(), installCheckFile);
                FileReader fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                // Only the first line is read; reportInstall writes the id with no line break, so
                // the whole id sits on that line.
                String adid = br.readLine();
                if(adid != null){
                    app.logAdid = adid;
                    Log.d(TAG, "=========get adid========" + app.logAdid);
                }

                fr.close();
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // First launch, or any launch after a failed report: the id is fetched on a background
            // thread, and AdIdTask.onResult stores it and reports the install.
            adIdTask = new AdIdTask();
            adIdTask.execute();
        }

        // The wrapper receives this activity before the lifecycle overrides below begin forwarding
        // to it.
        SDKWrapper.getInstance().init(this);

        // The mediation provider is set on the SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance( this ).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                Log.d(TAG, "============11111=========" + "2");
                // All three ad objects are created only here, so before this callback runs they
                // are null and appLovinOK is still false.
                createRewardedAd();
                createInterstitialAd();
                createAdViewAd(MaxAdFormat.BANNER);
                app.appLovinOK = true;
                Log.d(TAG, "============app.appLovinOK=========:" + app.appLovinOK);
            }
        });

        //震动
        app = this;
        // Stored in a static that vibrate reads through app.
        myVibrator = (Vibrator)this.getSystemService(this.VIBRATOR_SERVICE);
        // Keys 1 to 6 order the entries for the scheduler. The first constructor argument is a
        // separate number that differs from the key by branch: CN and the default branch use 2 to
        // 7, and TW uses 1 to 6.
        Map<Integer, LocalNotification> notifications = new HashMap<>();
        long date = System.currentTimeMillis() / 1000;
        Long nowTime = System.currentTimeMillis();
        // One day in milliseconds, 86,400,000; the trailing L makes the last multiplication long.
        Long dayTime = 24 * 60 * 60 * 1000L;

        // The local zone's offset from UTC in milliseconds at this moment, daylight saving included.
        int timeZone = Calendar.getInstance().getTimeZone().getOffset(nowTime);

        // 14:00 local time of the current day: the local day starts (nowTime + timeZone) % dayTime ago
        Long today1400 = 14 * 60 * 60 * 1000L - (nowTime + timeZone) % dayTime + nowTime;

        // Worked example at UTC+8, where timeZone is 28,800,000. At 10:00 local time, (nowTime +
        // timeZone) % dayTime is 36,000,000, so today1400 is nowTime + 50,400,000 − 36,000,000,
        // four hours ahead. At 16:00 local it is 57,600,000, and today1400 falls two hours in the
        // past.
        Log.d(TAG, "============Map===1111==============2131558400====" + timeZone);

        Log.d(TAG, "============Map=====" + "getCountryNew()=================" + AppActivity.app.getCountryNew() + "============date=================" + date + "============date=================" + (nowTime + 5 * 1000));

        Log.d(TAG, "============Map=====" + "getCountryNew()=================" + AppActivity.app.getCountryNew() + "============date=================" + date + "============date=================" + today1400);


        // The launch locale's country picks the text: CN gets simplified Chinese, TW traditional
        // Chinese, and every other country code, including an empty one, English. Offsets are +2,
        // +22, +48, +120 and +166 hours; the largest, 597,600,000 ms, fits an int before it is
        // added to the long nowTime.
        if(AppActivity.app.getCountryNew().equals("CN")){
            notifications.put(1, new LocalNotification(2, R.mipmap.ic_launcher, "Pooking City", "Pooking City，我们还有很多新关卡等您解决", nowTime + 2 * 60 * 60 * 1000));
            notifications.put(2, new LocalNotification(3, R.mipmap.ic_launcher, "Pooking City", "有时间？我已经有一会儿没见到你了", nowTime + 22 * 60 * 60 * 1000));
            notifications.put(3, new LocalNotification(4, R.mipmap.ic_launcher, "Pooking City", "今天有空吗？来挑战10关", nowTime + 48 * 60 * 60 * 1000));
            notifications.put(4, new LocalNotification(5, R.mipmap.ic_launcher, "Pooking City", "来休息一下，我们准备了2000关", nowTime + 120 * 60 * 60 * 1000));
            notifications.put(5, new LocalNotification(6, R.mipmap.ic_launcher, "你好", "我很久没见到您了，欢迎回来继续挑战！", nowTime + 166 * 60 * 60 * 1000));
            // Entry 6 is scheduled only while today's 14:00 is still ahead of now. After 14:00 the
            // map holds just entries 1 to 5.
            if(today1400 > nowTime){
                Log.d(TAG, "============Map===2222==============" + today1400 + "====" + nowTime);
                notifications.put(6, new LocalNotification(7, R.mipmap.ic_launcher, "你累了吗？", "玩Pooking City，休息一下吧", today1400));
            }
        }else if(AppActivity.app.getCountryNew().equals("TW")){
            notifications.put(1, new LocalNotification(1, R.mipmap.ic_launcher, "Pooking City", "玩Pooking City，有很多新關卡等你解決哦", nowTime + 2 * 60 * 60 * 1000));
            notifications.put(2, new LocalNotification(2, R.mipmap.ic_launcher, "Pooking City", "有時間？我已經好久沒見到你了", nowTime + 22 * 60 * 60 * 1000));
            notifications.put(3, new LocalNotification(3, R.mipmap.ic_launcher, "Pooking City", "今天有空嗎？來挑戰10關", nowTime + 48 * 60 * 60 * 1000));
            notifications.put(4, new LocalNotification(4, R.mipmap.ic_launcher, "Pooking City", "來休息一下，我們準備了2000關呢！", nowTime + 120 * 60 * 60 * 1000));
            notifications.put(5, new LocalNotification(5, R.mipmap.ic_launcher, "你好", "我很久沒見到您了，歡迎回來繼續挑戰", nowTime + 166 * 60 * 60 * 1000));
            if(today1400 > nowTime){
                notifications.put(6, new LocalNotification(6, R.mipmap.ic_launcher, "你累了吗？", "玩Pooking City，休息一下吧", today1400));
            }
        }else {
            notifications.put(1, new LocalNotification(2, R.mipmap.ic_launcher, "Pooking City", "I haven't seen you for a long time, how much cash did you get?", nowTime + 2 * 60 * 60 * 1000));
            notifications.put(2, new LocalNotification(3, R.mipmap.ic_launcher, "Pooking City", "I haven't seen you for a long time, how much cash did you get?", nowTime + 22 * 60 * 60 * 1000));
            notifications.put(3, new LocalNotification(4, R.mipmap.ic_launcher, "Pooking City", "I haven't seen you for a long time, how much cash did you get?", nowTime + 48 * 60 * 60 * 1000));
            notifications.put(4, new LocalNotification(5, R.mipmap.ic_launcher, "Pooking City", "I haven't seen you for a long time, how much cash did you get?", nowTime + 120 * 60 * 60 * 1000));
            notifications.put(5, new LocalNotification(6, R.mipmap.ic_launcher, "Hello there", "I haven't seen you for a long time, how much cash did you get?", nowTime + 166 * 60 * 60 * 1000));
            if(today1400 > nowTime){
                notifications.put(6, new LocalNotification(7, R.mipmap.ic_launcher, "Tired?", "Play Pooking City, have a relax.", today1400));
            }
        }

        // The map, this activity and its class go to the scheduler here; the scheduling call
        // itself comes from onStop.
        NotificationScheduler.getInstance().setNotifications(notifications,AppActivity.app ,AppActivity.app.getClass());
    }

    /**
     * Returns the versionName from the package manager, or an empty string if this package cannot
     * be found.
     */
    public static String getPackageVersion () {
        String result = "";
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            result = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Null before the install file is read or AdIdTask finishes, and after a failed fetch.
     */
    public static String getADID()
    {
        return app.logAdid;
    }

    /**
     * Turns on auto-init and fully initializes the Facebook SDK, then asks for deferred app link
     * data. The handler runs asynchronously, so isOrangic may change after checkIsOrganic has
     * already answered.
     */
    public void fbDeepLink(){
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                if (appLinkData != null) {
                    Log.d("======appLinkData---", appLinkData.toString());
                    Uri targetUri = appLinkData.getTargetUri();
                    if (targetUri != null) {
                        Log.d("MainActivity---","App Link Target URL: " + targetUri.toString());
                        // Only this exact URI string marks the install as non-organic; a different
                        // path, an added query or a trailing slash leaves isOrangic true.
                        if(targetUri.toString().equals("gamestats://poolball")){
                            // this app is openned by deep link
                            Log.d("MainActivity--got it-",targetUri.toString());
                            app.isOrangic = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the flag as it stands. When it is still true, this also starts a SourceTask whose
     * reply may clear it later, so this call never reflects that reply. Every call that returns
     * true starts another request and replaces sourceTask.
     */
    public static boolean checkIsOrganic()
    {
        if(app.isOrangic){
            app.sourceTask = new SourceTask();
            app.sourceTask.execute();
            return true;
        }
        return false;
    }

    public static void goAppShop(String packageName, String packageMarket) {
        // A null or empty package name opens nothing.
        if (TextUtils.isEmpty(packageName))
            return;

        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a store package given, only that store app may handle the link; without it, any
            // app registered for market URIs can.
            if (!TextUtils.isEmpty(packageMarket)) {
                intent.setPackage(packageMarket);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The store opens in a new task. Any exception, such as no app being able to handle
            // the URI, is swallowed by the empty catch, so the call silently does nothing.
            app.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the policy page in whichever app handles web links, in a new task; a failure to start
     * it is ignored.
     */
    public static void goPolicy() {
        try {
            Uri uri = Uri.parse("https://www.puzzlehouse.example/Policy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as goPolicy, for the terms page.
     */
    public static void goTerms() {
        try {
            Uri uri = Uri.parse("https://www.puzzlehouse.example/Service.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a non-empty error text to the error-collection endpoint and ignores the outcome. An
     * empty string returns after the queue is built but before anything is queued, and a null
     * argument throws at the equals check.
     */
    public void collectErr(String err)
    {
        RequestQueue queue = Volley.newRequestQueue(app);
        Log.d(TAG, "============collectErr=========:" + err);
        if (err.equals("")) {
            return;
        }

        // Uri.encode escapes the text, so spaces, ampersands and other reserved characters stay
        // inside the err parameter.
        String report_url = "https://quizcelebrity.gamestats.example?game=mergegun&err=" + Uri.encode(err);

        StringRequest submitErrReportGET = new StringRequest(
                Request.Method.GET, report_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // Both listeners are empty, so neither success nor failure is reported anywhere.
        queue.add(submitErrReportGET);
    }

    /**
     *  振动
     *  @param duration  振动时长（毫秒）
     */
    public static void vibrate(int duration)
    {
        Log.d(TAG, "===========vibrate============" + duration);
        // Vibrates for duration milliseconds; this needs app to be set, because the static
        // vibrator is read through it.
        app.myVibrator.vibrate(duration);
    }

    /**
     * Returns true as soon as any network reports Wi-Fi, cellular, Ethernet or VPN transport.
     * Without the network-state permission it returns false at once, and any exception during the
     * checks also ends in false. The answer rests on transport type alone; internet-capability
     * flags are not consulted.
     */
    public boolean isNetAvailable(Context context) {
        if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager==null){
            return false;
        }else{

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and up, the capabilities of each known network are inspected, and
                    // a null capabilities object is skipped.
                    Network[] allNetworks = connectivityManager.getAllNetworks();
                    for (Network network : allNetworks) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities != null && ((networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                ||(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                ||(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                                ||(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)))) {
                            return true;
                        }
                    }
                } else {
                    // Below API 21, the older per-network info list is used instead, and any entry
                    // that reports itself connected counts.
                    @SuppressWarnings("deprecation")
                    NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
                    if(networkInfoArray!=null){
                        for (int i = 0; i < networkInfoArray.length; i++){
                            if(networkInfoArray[i]!=null&&networkInfoArray[i].isConnected()){
                                return true;
                            }
                        }
                    }
                }
            }catch (Exception e){

            }
        }
        return false;
    }

    public static String getLanguage(){
        // Language code of the launch locale, such as "en".
        return AppActivity.app.locale.getLanguage();
    }

    public static String getCountry(){
        // Returns the country code straight away and also posts it to the script's showLanguage.
        // evalString runs on the GL thread where the script engine lives, so that call happens
        // after this method has returned.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "=================getCountry()=================" + AppActivity.app.locale.getCountry());
                Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showLanguage('" +  AppActivity.app.locale.getCountry() + "');");
            }
        });
        return AppActivity.app.locale.getCountry();
    }

    /**
     * Instance counterpart of getCountry without the script callback; onCreate uses it to choose
     * the notification text.
     */
    public String getCountryNew(){
        Log.d(TAG, "============getCountryNew============ " + locale.getCountry());
        return locale.getCountry();
    }

    /**
     * When no interstitial is ready, the game gets the same showInterstitialSucc call that
     * onAdHidden makes after an ad closes, so script flow moves on either way.
     */
    public static void showInterstitial(){
        Log.d(TAG, "========enter====showInterstitial========isReady==== " + AppActivity.app.interstitialAd.isReady());

        // isReady is checked on the caller's thread, while showAd runs later on the UI thread.
        if(AppActivity.app.interstitialAd.isReady()){
            app.showInterAD = false;
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.app.interstitialAd.showAd();
                    Log.d(TAG, "============showInterstitial============ ");
                    // Two Adjust tokens and two prefixed Facebook events are logged each time
                    // showAd is requested, before any display callback confirms the ad.
                    Adjust.trackEvent(new AdjustEvent(EVENT_125_Debug_Interstitial_show));
                    Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
                    AppEventsLogger logger = AppEventsLogger.newLogger(AppActivity.app);
                    logger.logEvent(AppActivity.app.fbLogPrefix + "debug_Interstitial_show");
                    logger.logEvent(AppActivity.app.fbLogPrefix + "debug_all_ad_impression");
                    Log.d(TAG, "====EVENT_119_Debug_all_ad_impression===");
                    Log.d(TAG, "====EVENT_125_Debug_Interstitial_show===");
                }
            });
        }else{
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "===========noReady()================");
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showInterstitialSucc();");
                }
            });
        }
    }

    /**
     * Does nothing until AppLovin has initialized, since adView does not exist before then;
     * otherwise it makes the banner visible and resumes its automatic refresh on the UI thread.
     */
    public static void showBanner(){
        Log.d(TAG, "========enter====showBanner============ ");
        if(app.appLovinOK){
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    app.adView.setVisibility(View.VISIBLE);
                    app.adView.startAutoRefresh();
                    Log.d(TAG, "========adView====showBanner============ ");
                }
            });
        }
    }

    public static void closeBanner(){
        Log.d(TAG, "========enter====showBanner============ ");
        // Hides the banner without checking appLovinOK, so it relies on createAdViewAd having
        // already run; automatic refresh is not stopped here.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.adView.setVisibility(View.INVISIBLE);
                Log.d(TAG, "========adView====INVISIBLE============ ");
            }
        });
    }

    public static boolean checkMopubRewardVideo(){
        // Reports whether a rewarded ad is loaded at this moment; rewardedAd must already exist.
        if(AppActivity.app.rewardedAd.isReady()){
            return true;
        }
        return false;
    }

    /**
     * Three outcomes reach the script: mopubNoNetwork when no network is found, mopubNoVideo when
     * nothing is loaded, and otherwise the video is shown and the started, completed and hidden
     * callbacks take over.
     */
    public static void showMopubRewardVideo(){
        boolean isNetOk = AppActivity.app.isNetAvailable(AppActivity.app.getApplicationContext());
        Log.d(TAG, "=========Reward===isNetAvailable============ " + isNetOk);
        if (!isNetOk) {
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubNoNetwork();");
                    Log.d(TAG, "=================noNetWork=====evalString============");
                }
            });
            return;
        }

        Log.d(TAG, "=======Reward=====rewardedAd============ " + AppActivity.app.rewardedAd.isReady());

        if (AppActivity.app.rewardedAd.isReady()) {
            // Cleared before showing, so onRewardedVideoStarted forwards this video's start to the
            // game.
            AppActivity.app.mVedioEventSent = false;
            AppActivity.app.rewardedAd.showAd();
        } else {
            Log.d(TAG, "============hasRewardedVideo====false======== ");
            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "============hasRewardedVideo====false=====evalString=== ");
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubNoVideo();");
                }
            });
        }
    }

    /**
     * Maps a script event name to its Adjust token and tracks it; no Facebook event is sent here.
     * Each test is independent, but the names are distinct, so at most one event is tracked per
     * call. An unknown name tracks nothing and is only logged, and a null name throws at the first
     * equals.
     */
    public static void facebookLogEvent(String eventName) {
        if (eventName.equals("100_Resource_load_success")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_100_Resource_load_success));
        }
        if (eventName.equals("101_Guide_adventure_01")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_101_Guide_adventure_01));
        }
        if (eventName.equals("102_Guide_adventure_02")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_102_Guide_adventure_02));
        }
        if (eventName.equals("103_Guide_adventure_03")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_103_Guide_adventure_03));
        }
        if (eventName.equals("104_Guide_adventure_04")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_104_Guide_adventure_04));
        }
        if (eventName.equals("105_Guide_adventure_05")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_105_Guide_adventure_05));
        }
        if (eventName.equals("106_Guide_adventure_06")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_106_Guide_adventure_06));
        }
        if (eventName.equals("107_Guide_adventure_07")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_107_Guide_adventure_07));
        }
        if (eventName.equals("149_loadok_to_1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_149_loadok_to_1));
        }
        if (eventName.equals("150_loadok_to_2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_150_loadok_to_2));
        }
        if (eventName.equals("151_loadok_to_3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_151_loadok_to_3));
        }
        if (eventName.equals("152_loadok_to_4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_152_loadok_to_4));
        }
        if (eventName.equals("153_loadok_to_5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_153_loadok_to_5));
        }
        if (eventName.equals("154_loadok_to_6")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_154_loadok_to_6));
        }
        if (eventName.equals("155_loadok_to_7")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_155_loadok_to_7));
        }
        if (eventName.equals("156_loadok_to_8")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_156_loadok_to_8));
        }
        if (eventName.equals("157_loadok_to_9")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_157_loadok_to_9));
        }
        if (eventName.equals("158_loadok_to_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_158_loadok_to_10));
        }
        if (eventName.equals("159_loadok_to_11")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_159_loadok_to_11));
        }
        if (eventName.equals("160_loadok_to_12")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_160_loadok_to_12));
        }
        if (eventName.equals("Ads_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_118_Ads_direct_request));
        }
        if (eventName.equals("Ads_All_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_120_Ads_All_direct_request));
        }
        if (eventName.equals("Ads_All_direct_play_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
        }
        if (eventName.equals("Ads_Interstitial_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_123_Ads_Interstitial_direct_request));
        }
        // This script name is tracked under the revive-click token.
        if (eventName.equals("Ads_Stage_revive_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_146_Revive_click_succeed));
        }

        if (eventName.equals("161_pass_level_1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_161_pass_level_1));
        }
        if (eventName.equals("162_pass_level_2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_162_pass_level_2));
        }
        if (eventName.equals("163_pass_level_3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_163_pass_level_3));
        }
        if (eventName.equals("164_pass_level_4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_164_pass_level_4));
        }
        if (eventName.equals("165_pass_level_5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_165_pass_level_5));
        }
        if (eventName.equals("166_pass_level_6")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_166_pass_level_6));
        }
        if (eventName.equals("167_pass_level_7")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_167_pass_level_7));
        }
        if (eventName.equals("168_pass_level_8")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_168_pass_level_8));
        }
        if (eventName.equals("169_pass_level_9")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_169_pass_level_9));
        }
        if (eventName.equals("170_pass_level_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_170_pass_level_10));
        }
        if (eventName.equals("171_pass_level_11")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_171_pass_level_11));
        }
        if (eventName.equals("172_pass_level_12")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_172_pass_level_12));
        }
        if (eventName.equals("179_unlock_newGun_Click_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_179_unlock_newGun_Click_succeed));
        }
        if (eventName.equals("Ads_Interstitial_rePlay_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_rePlay_Succeed));
        }
        if (eventName.equals("Ads_Interstitial_home_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_home_Succeed));
        }
        if (eventName.equals("205_Stage_pass_all")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_205_Stage_pass_all));
        }
        if (eventName.equals("video_fuhuo_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_video_fuhuo_succ));
        }
        if (eventName.equals("Ads_Interstitial_nextlevel_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_nextlevel_Succeed));
        }
        if (eventName.equals("loadok_to_all")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_loadok_to_all));
        }
        if (eventName.equals("Ads_Interstitial_interCount_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_interCount_Succeed));
        }
        if (eventName.equals("Ads_rewardBag_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_rewardBag_succ));
        }
        if (eventName.equals("Ads_Double_reward_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_reward_succ));
        }
        if (eventName.equals("Ads_addCoin_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_addCoin_succ));
        }
        if (eventName.equals("Ads_Interstitial_game_backhome_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_game_backhome_Succeed));
        }
        if (eventName.equals("Ads_wheeldouble_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_wheeldouble_finished));
        }
        if (eventName.equals("Ads_beckground_Interstitial_succ")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_Ads_beckground_Interstitial_succ));
        }

        Log.d(TAG, "============facebookLogEvent=========:" + eventName);
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 colour, 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // The surface is handed to SDKWrapper before it is returned to Cocos2dxActivity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);
        return glSurfaceView;
    }

    /**
     * Each field holds the most recently started task; starting another replaces the reference.
     */
    SourceTask sourceTask;
    AdIdTask adIdTask;

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // IronSource receives the pause signal here.
        IronSource.onPause(this);
        Log.d(TAG, "===========back to game====onPause============");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        Log.d(TAG, "===========back to game====onNewIntent============");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        Log.d(TAG, "===========back to game====onNewIntent============");
        Log.d(TAG, "===========showInterAD===onRestart=============" + app.showInterAD);
        // Coming back from the background shows an interstitial once AppLovin is up, unless the
        // last thing on screen was an ad. showInterstitial and onRewardedVideoCompleted clear the
        // flag so that returning from the ad's own screen does not chain a second ad.
        if(app.showInterAD && app.appLovinOK){
            showInterstitial();
        }else{
            // Rearmed only when no ad was asked for, so the suppression covers exactly one restart.
            app.showInterAD = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "===========onStop============");
        // Each stop asks the scheduler to schedule the map handed over in onCreate, so this runs
        // every time the activity stops being visible.
        NotificationScheduler.getInstance().schedule();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "=================onBackPressed()=================");
        // The wrapper sees the back press before super.onBackPressed, which may finish the
        // activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded to the wrapper before the framework handles the change; locale is not
        // refreshed here.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The wrapper gets the saved bundle before the framework restores view state from it.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The wrapper gets outState before super.onSaveInstanceState runs.
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // The wrapper is told about the start before the framework's own onStart.
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    void createInterstitialAd()
    {
        // A new interstitial for the unit, with this activity as listener; only the initialization
        // callback calls this method.
        interstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", this );
        interstitialAd.setListener( this );

        // Load the first ad
        interstitialAd.loadAd();
    }

    void createRewardedAd()
    {
        // getInstance returns the shared rewarded ad for this unit id, so repeated calls would
        // reuse one object.
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", this );
        rewardedAd.setListener( this );

        // Load the first rewarded ad
        rewardedAd.loadAd();
    }

    /**
     * Builds the bottom banner hidden, attaches it to the content root and starts loading, so
     * showBanner later only has to reveal it and resume refresh.
     */
    void createAdViewAd(final MaxAdFormat adFormat)
    {
        adView = new MaxAdView( "YOUR_BANNER_AD_UNIT_ID", this );
        // app and this are the same instance here, because onCreate set app before starting
        // initialization.
        adView.setListener(app);

        // Hidden until showBanner() is called
        adView.setVisibility(View.INVISIBLE);

        // HorizontalPixels
        int widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = AppLovinSdkUtils.dpToPx(this, (int) getResources().getDimension(R.dimen.banner_height));
        Log.d("==heightPx==", String.valueOf(heightPx));
        // The banner spans the full width. Gravity.BOTTOM takes effect
        // because the content root is a FrameLayout.
        adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx, Gravity.BOTTOM));

        ViewGroup rootView = findViewById( android.R.id.content );

        // Added after the GL view, so it is drawn on top of the game.
        rootView.addView(adView);

        // Load the ad
        adView.loadAd();
    }

    ////////////////////////////////////////////////////////////////
    //Callback_BEGIN
    ////////////////////////////////////////////////////////////////
    @Override
    public void onRewardedVideoStarted(final MaxAd ad){
        // Each start tracks the all-impression and play-finished Adjust tokens and one prefixed
        // Facebook event, whether or not the game is notified below.
        Log.d(TAG, "=================onRewardedVideoStarted=================");
        Log.d("====getFormat====", ad.getFormat().toString());
        Log.d("====getFormat=-1===", ad.getFormat().toString());
        Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
        Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
        AppEventsLogger logger = AppEventsLogger.newLogger(AppActivity.app);
        logger.logEvent(AppActivity.app.fbLogPrefix + "debug_all_ad_impression");
        Log.d(TAG, "====EVENT_119_Debug_all_ad_impression===");
        Log.d(TAG, "====EVENT_122_Ads_All_direct_play_finished===");
        // mVedioEventSent is cleared when a rewarded video is shown, so showMopubRewardVideoStart
        // reaches the game once for each video.
        if (AppActivity.app.mVedioEventSent == false) {
            AppActivity.app.mVedioEventSent = true;

            AppActivity.app.runOnGLThread(new Runnable() {
                @Override
                public void run(){
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showMopubRewardVideoStart();");
                }
            });
        }
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad){
        // The game learns of completion only here, through showMopubRewardVideoCompleted;
        // onUserRewarded below does nothing. The cleared flag stays cleared after the ad closes,
        // because onAdHidden rearms it only for non-rewarded ads.
        app.showInterAD = false;
        Log.d(TAG, "===========onRewardedVideoCompleted========showInterAD====" + app.showInterAD);
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run(){
                Log.d(TAG, "=================onRewardedVideoCompleted====evalString=============");
                Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showMopubRewardVideoCompleted();");
            }
        });
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        // Any displayed ad makes both full-screen objects start loading their next ad.
        interstitialAd.loadAd();
        rewardedAd.loadAd();
    }

    @Override
    public void onAdHidden(final MaxAd ad)
    {
        // Ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
        rewardedAd.loadAd();

        // Format names without "REWARDED" cover interstitials and banners. Only those hides tell
        // the script showInterstitialSucc and rearm showInterAD, so a rewarded hide leaves the
        // flag as onRewardedVideoCompleted set it.
        if(ad.getFormat().toString().indexOf("REWARDED") == -1){
            Log.d(TAG, "====onAdHidden===getFormat=-1===" + ad.getFormat().toString());

            app.runOnGLThread(new Runnable() {
                @Override
                public void run(){
                    Log.d(TAG, "===========onAdHidden================");
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showInterstitialSucc();");
                }
            });

            app.showInterAD = true;
            Log.d(TAG, "===========showInterAD===onAdHidden=============" + app.showInterAD);
        }
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryAttempt++;
        // Worked delays: the first failure waits 2^1 = 2 s, the second 4 s, the third 8 s and the
        // sixth 64 s. From the seventh on, the exponent stays capped at 6, so every later retry
        // also waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // The retry reloads both interstitial and rewarded ads, whichever unit failed, so one
        // failing unit also re-requests the other.
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        // Ad failed to display. Load the next ad.
        Log.d(TAG, "=================onRewardedVideoPlaybackError================errorCode=" + error);

        // The script receives the failing unit id and the error message as two single-quoted
        // string arguments.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run(){
                Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubRewardedVideoPlaybackError('" + ad.getAdUnitId() + "','" + error.getMessage() + "');");
            }
        });
        // Both formats reload after a failed display, not only the one that failed.
        rewardedAd.loadAd();
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdRevenuePaid(final MaxAd ad){}

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
    }

    /**
     * Static nested task whose background step only enqueues a Volley request. The network call
     * runs on Volley's threads, so doInBackground returns "" at once and onPostExecute fires
     * before any reply; the response listener is what updates isOrangic.
     */
    private static class SourceTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestSource(params);
        }

        protected String requestSource(String... params) {
            Log.w(TAG, "====MyTaskGetSource======" + "app.logAdid:" + app.logAdid);
            // Without an advertising id, no request is made and isOrangic stays as it is.
            if (app.logAdid != null && (!"".equals(app.logAdid))) {
                RequestQueue queue = Volley.newRequestQueue(app);
                String report_url = "https://adjust.gamestats.example/pookingcity/src?" + "gps_adid=" + app.logAdid;
                Log.w(TAG, "==========report_url:" + report_url);

                StringRequest submitSourceReportGET = new StringRequest(
                        Request.Method.GET, report_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // "1" marks a non-organic install
                                if("1".equals(response)){
                                    app.isOrangic = false;
                                }
                                // Any other reply, and any error, leaves isOrangic unchanged;
                                // nothing here sets it back to true.
                                Log.d("Response", response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("Error.Response", error.toString());
                            }
                        }
                );
                queue.add(submitSourceReportGET);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String ret) {
            onResult(ret);
        }

        /**
         * The "" from doInBackground arrives here and is dropped.
         */
        protected void onResult(String ret) {

        }
    }

    /**
     * Inner task that reads the Google advertising id on a background thread, since
     * getAdvertisingIdInfo blocks and may not be called on the main thread. The result returns on
     * the main thread through onPostExecute.
     */
    private class AdIdTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestAdId(params);
        }

        protected String requestAdId(String... params) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                // Play services being missing or needing repair, or an I/O error, leaves adInfo
                // null after the stack trace is printed.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException googlePlayServicesNotAvailableException) {
                googlePlayServicesNotAvailableException.printStackTrace();
            } catch (GooglePlayServicesRepairableException googlePlayServicesRepairableException) {
                googlePlayServicesRepairableException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String id = null;
            try {
                // A null adInfo makes this call throw, and the catch turns that into a null id.
                id = adInfo.getId();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return id;
        }

        @Override
        protected void onPostExecute(String ret) {
            onResult(ret);
        }

        protected void onResult(String ret) {
            // A null id is stored as it is; reportInstall ignores it, so no file is written and
            // the next launch tries again.
            app.logAdid = ret;
            app.reportInstall(ret);
            Log.w(TAG, "==========google advertId:" + ret);
        }
    }

    ////////////////////////////////////////////////////////////////
    //Callback_END
    ////////////////////////////////////////////////////////////////
}
