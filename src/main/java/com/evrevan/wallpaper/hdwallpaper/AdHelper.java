/*
 * Shows full-screen interstitial ads from AdMob, Facebook Audience Network or Unity Ads, whichever
 * network setAdNetwork selects, and keeps per-day counters in the private "insert" preferences.
 * All state is static and shared: init reads the network names and settings once, and preloadAd or
 * loadAd record the current activity and placement and then start a request. An ad from preloadAd
 * is only fetched; isAdReady and requestShow display it later, optionally after
 * TimedMessageActivity, whose result must reach onActivityResultAd. An ad from loadAd is shown as
 * soon as it arrives, through showAfterLoad for AdMob. showLoadedAd uses the adLoaded flag to
 * choose between the preloaded ad and the load-time ad.
 */
package com.evrevan.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
    /**
     * Interstitial created by preloadAd. isAdReady checks it, and showLoadedAd shows it when
     * adLoaded is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobAd;
    /**
     * Interstitial created by loadAd. Its own load callback leads to showing it.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobCallbackAd;
    /**
     * facebookAd is the preloaded ad and facebookCallbackAd the load-time one, split the same way
     * as the two AdMob fields.
     */
    private static InterstitialAd facebookAd,facebookCallbackAd;
    private static AdRequest adRequest;
    /**
     * Activity passed to the latest loadAd or preloadAd. isAdReady and requestShow compare its
     * class name, and the callbacks show ads and reread preferences through it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to requestShow. It launches the timed message screen and receives its
     * result.
     */
    private static Activity hostActivity;
    /**
     * Game and placement ids split from a "game#placement" id. The preload pair is read by
     * isAdReady and showLoadedAd, and the load pair by the loadAd callbacks.
     */
    public static String unityGameIdPreload = "";
    public static String unityPlacementIdPreload = "";
    public static String unityGameIdLoad = "";
    public static String unityPlacementIdLoad = "";
    /**
     * Network names read from preferences by init. adNetwork is compared with each of them to pick
     * a branch.
     */
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    public static String trigger;
    /**
     * Lowercased active network name. It must be set before loading, checking or showing, or
     * equals throws and the method's catch handles it.
     */
    private static String adNetwork;
    /**
     * Placement appended to click counters by the loadAd callbacks. The preloadAd callbacks use
     * placement instead.
     */
    public static String adPlacement = "";
    public static String placement;
    public static String lastPlacement;
    /**
     * Text read in init and appended to logged error messages.
     */
    private static String errorSuffix;
    private static String missesValue;
    /**
     * True after showAfterLoad and false after requestShow. showLoadedAd uses it to pick the
     * load-time ad or the preloaded ad.
     */
    private static boolean adLoaded;
    private static Context appContext;
    private static Context activityContext;
    /**
     * Request code for starting TimedMessageActivity. onActivityResultAd matches results against
     * it.
     */
    private static int requestCode;
    /**
     * Shared handle that almost every method and callback reassigns. showLoadedAd and destroyAds
     * use whatever was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * dash and empty are set only in init. Every date key calls replace(dash, empty), which throws
     * NullPointerException while they are null.
     */
    private static String dash,empty,businesses;
    /**
     * Counts loadAd and preloadAd calls. isAdReady reports false while it is zero.
     */
    private static int requestCount;

    /**
     * value is lowercased but the stored network names are compared exactly as stored, so a stored
     * name with capitals never matches. A null value throws NullPointerException.
     */
    public static void setAdNetwork(String value){
        adNetwork = value.toLowerCase();
    }


    public static void init(Activity activity){

        // facebookNetwork is null only before the first run, because getString with a non-null
        // default never returns null. Every later call therefore returns at once.
        if(facebookNetwork==null){
            prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
            requestCount  = 0;
            empty = "";
            errorSuffix = prefs.getString("symmetric",empty);
            missesValue = prefs.getString("misses",empty);
            facebookNetwork = prefs.getString("sand",empty);
            adMobNetwork = prefs.getString("tanzania",empty);
            unityNetwork = prefs.getString("shridhar",empty);
            // Falls back to the "misses" value when "ally" is absent. A non-integer throws
            // NumberFormatException to the caller after facebookNetwork is already set, so a
            // repeated init skips the block and dash stays null.
            requestCode = Integer.parseInt(prefs.getString("ally",missesValue));

            dash = "-";
        }


    }

    /**
     * Returns today's count for a screen as written by requestShow and showAfterLoad, or 0 if
     * none. java.sql.Date prints yyyy-mm-dd in the default time zone, and removing the dashes
     * gives yyyymmdd. For screen "home" the key is "ziya", then eight digits, then "home", so the
     * count starts again each calendar day.
     */
    public static long getZiyaCount(Activity activityPassed,String screen){

        String key =  "ziya"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+screen;

        prefs = activityPassed.getSharedPreferences("insert",Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    /**
     * Same day-keyed lookup for the "scorecard" counters, which the ad click, leave-app and Unity
     * finish callbacks increment.
     */
    public static long getScorecardCount(Activity activityPassed,String screen){
        String key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+screen;

        prefs = activityPassed.getSharedPreferences("insert",Context.MODE_PRIVATE);
        return prefs.getLong(key,0);

    }

    // Counts this call; an ad is allowed after numLoad calls, then every skipCount-th call while under maxHit
    public static Boolean shouldShowAd(Activity activity,String key, Long numLoad, Long skipCount,Long maxHit){
        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String prefsKey = "chaarudatt"+key;
        // Lifetime hit counter for this key. It is not day-keyed, and it is stored before the
        // decision, so every call counts whether or not an ad is allowed.
        long hitCount = prefs.getLong(prefsKey,0)+1;
        editor.putLong(prefsKey,hitCount);
        editor.apply();

        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
        // Compared with maxHit below. No method of this class writes this key.
        long currentHit = prefs.getLong("presently"+key,0);
        // Worked example with numLoad 2 and skipCount 3. Hits 1 and 2 fail hitCount > numLoad. Hit
        // 3 gives remainder 0 and passes, hits 4 and 5 give 1 and 2, and hit 6 gives 3 and passes,
        // so ads fall on hits 3, 6, 9 and so on.
        Long remainder =hitCount -numLoad-1;


        // The && order means the modulo runs only once hitCount exceeds numLoad, so a zero
        // skipCount throws ArithmeticException only from then on. Null Long arguments throw when
        // unboxed.
        if(hitCount>numLoad && remainder%skipCount==0 && currentHit<maxHit)
            return true;
        else
            return false;
    }

    /**
     * value is the delay that the AdMob branch forwards to showAfterLoad. The Facebook and Unity
     * branches show without it.
     */
    public static void loadAd(String adId, final Activity activity, final Long value, final String strPlacement ){
        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
        try{
            currentActivity = activity;
            activityContext =activity;
            adPlacement = strPlacement;
            lastPlacement = strPlacement;
            // Counted before the network check, so a failed or unmatched request still counts for
            // isAdReady.
            requestCount ++;
            // An unknown network name matches no branch here and the method does nothing. A null
            // adNetwork lands in the catch below.
            if(adNetwork.equals(adMobNetwork)){
                adMobCallbackAd = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobCallbackAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                adMobCallbackAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if(adMobCallbackAd!=null){
                            // Uses currentActivity as it is when the ad arrives, which a later
                            // loadAd or preloadAd may have replaced. showAfterLoad sets adLoaded,
                            // so showLoadedAd then picks adMobCallbackAd. A null value throws when
                            // unboxed to long.
                            showAfterLoad(currentActivity,value,strPlacement);
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.

                        System.out.println(errorCode + errorSuffix);
                        // Error toasts appear only while the "animations" preference is true.
                        // Every other toast in this class follows the same rule.
                        if(prefs.getBoolean("animations",false))
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor editor = prefs.edit();
                        // Adds one to today's counter for the current adPlacement, read when the
                        // callback fires, and one to today's counter keyed by the "easton"
                        // preference value.
                        String key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+adPlacement;
                        editor.putLong(key,prefs.getLong(key,0)+1);

                        key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty) +prefs.getString("easton",empty);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        // Reloads the shared preferences from currentActivity so later code uses
                        // that activity's handle.
                        prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });
                adMobCallbackAd.loadAd(adRequest);}
            else if(adNetwork.equals(facebookNetwork)) {
                facebookCallbackAd = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookCallbackAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {

                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("animations",false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(facebookCallbackAd!=null)
                        {
                            // Shown straight from the load callback without showAfterLoad, so no
                            // delay screen appears and no "ziya" counters move.
                            facebookCallbackAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counts the click under today's placement key and under today's "easton"
                        // key, as the AdMob leave-app callback does.
                        SharedPreferences.Editor editor = prefs.edit();
                        String key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+adPlacement;
                        editor.putLong(key,prefs.getLong(key,0)+1);

                        key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty) +prefs.getString("easton",empty);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookCallbackAd.loadAd();


            }
            else if(adNetwork.equals(unityNetwork))
            {

                // adId must be "game#placement". For example "123#video" gives game "123" and
                // placement "video", while an id with no "#" or with extra "#" parts goes to the
                // error toast below.
                String[] ids = adId.split("#");
                // Cleared first so a malformed id leaves both ids empty rather than keeping the
                // previous ones.
                unityGameIdLoad = "";
                unityPlacementIdLoad = "";
                if(ids.length==2) {
                    unityGameIdLoad = ids[0];
                    unityPlacementIdLoad = ids[1];


                    // A placement that is already ready is shown at once.
                    if (!UnityAds.isReady(unityPlacementIdLoad)){

                        // The fourth argument is the SDK's test-mode flag. It follows the same
                        // "animations" preference that enables the toasts.
                        UnityAds.initialize(currentActivity, unityGameIdLoad, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String zoneId) {
                                // The ready callback can fire for any placement of the game, so
                                // only the requested one is shown.
                                if(zoneId.equals(unityPlacementIdLoad)) {
                                    UnityAds.show(currentActivity,unityPlacementIdLoad);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the scorecard counters, while
                                // SKIPPED leaves them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // count the completed view
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easton", empty);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //do nothing
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + adPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easton", empty);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("animations",false))
                                    Toast.makeText(activityContext,s,Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("animations",false));

                    }
                    else
                        UnityAds.show(currentActivity,unityPlacementIdLoad);


                }
                else{
                    // Reached only for a malformed Unity id. The message is the "merely"
                    // preference string.
                    if(prefs.getBoolean("animations",false))
                        Toast.makeText(activityContext,prefs.getString("merely",empty),Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e)
        {
            // Exceptions from the SDK calls, or from a null adNetwork, end here and no ad is
            // shown.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("animations",false))
                Toast.makeText(activityContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches an ad without showing it. isAdReady polls it later, and requestShow, through
     * showLoadedAd, displays it.
     */
    public static void preloadAd(String adId, final Activity activity,final String strPlacement){
        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
        try{
            currentActivity = activity;
            activityContext = activity;
            // Placement used by the preload callbacks' click counters, kept apart from adPlacement
            // so a later loadAd does not change it.
            placement = strPlacement;
            lastPlacement = strPlacement;
            requestCount ++;
            if(adNetwork.equals(adMobNetwork)){
                // Replaces any earlier preloaded ad, so only the newest request can be checked or
                // shown.
                adMobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                adMobAd.setAdListener(new AdListener() {
                    // Nothing happens on load. Readiness is read later through isLoaded in
                    // isAdReady.
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("syndrome",errorCode + errorSuffix);
                        if(prefs.getBoolean("animations",false))
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor editor = prefs.edit();
                        String key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+placement;
                        editor.putLong(key,prefs.getLong(key,0)+1);

                        key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty) +prefs.getString("easton",empty);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });
                adMobAd.loadAd(adRequest);}
            else if(adNetwork.equals(facebookNetwork)) {
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
                facebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("syndrome",adError.getErrorMessage()+errorSuffix);
                        if(prefs.getBoolean("animations",false))
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+placement;
                        editor.putLong(key,prefs.getLong(key,0)+1);

                        key =  "scorecard"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty) +prefs.getString("easton",empty);
                        editor.putLong(key,prefs.getLong(key,0)+1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            }
            else if(adNetwork.equals(unityNetwork))
            {

                String[] ids = adId.split("#");
                unityGameIdPreload = "";
                unityPlacementIdPreload = "";
                if(ids.length==2) {
                    unityGameIdPreload = ids[0];
                    unityPlacementIdPreload = ids[1];

                    // If the placement is already ready, nothing more is needed, because isAdReady
                    // checks this same placement.
                    if (!UnityAds.isReady(unityPlacementIdPreload)){

                        // The ready callback is empty here, so the ad waits until requestShow or
                        // showLoadedAd asks for it.
                        UnityAds.initialize(currentActivity, unityGameIdPreload, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
                                // Counts a finished Unity view the same way as the loadAd
                                // listener, but under placement.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // count the completed view
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easton", empty);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    //do nothing
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "scorecard" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easton", empty);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("insert",Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("animations",false))
                                    Toast.makeText(activityContext,s,Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("animations",false));

                    }


                }
            }
            else{
                // Unlike loadAd, this toast is for an unknown network name. A malformed Unity id
                // here just leaves both preload ids empty.
                if(prefs.getBoolean("animations",false))
                    Toast.makeText(activityContext,activityContext.getSharedPreferences("insert",Context.MODE_PRIVATE).getString("merely",empty),Toast.LENGTH_LONG).show();
            }
        }catch (Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("syndrome",e.getMessage()+errorSuffix);
            if(prefs.getBoolean("animations",false))
                Toast.makeText(activityContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports only on the preloaded ad: adMobAd, facebookAd or the Unity preload placement. A
     * loadAd request never makes this true.
     */
    public static boolean isAdReady( Activity activity){

        if(currentActivity==null)
            return  false;
        else if(activity==null)
            return  false;
        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();
        // The asking activity must be of the same class as the one that made the latest request,
        // compared by local class name.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return  false;
        try {
            // False until at least one loadAd or preloadAd call has been made since init.
            if(requestCount ==0)
                return  false;


            if(adNetwork.equals(adMobNetwork)) {
                if(adMobAd==null)
                    return  false;
                else
                    return adMobAd.isLoaded();
            }
            else if(adNetwork.equals(facebookNetwork)) {
                if(facebookAd==null)
                    return  false;
                else
                    return facebookAd.isAdLoaded();
            }
            else if(adNetwork.equals(unityNetwork))
            {
                // Unity readiness is read for the preload placement, which is empty after a
                // malformed id.
                return  UnityAds.isReady(unityPlacementIdPreload);
                
            }
            else{
                // Unknown network: the "merely" text is shown as a toast and the ad is treated as
                // not ready.
                if(prefs.getBoolean("animations",false))
                    Toast.makeText(appContext,prefs.getString("merely",empty),Toast.LENGTH_LONG).show();
                return false;
            }
        }catch (Exception e){
            Log.e("syndrome",e.getMessage()+errorSuffix);;
            if(prefs.getBoolean("animations",false))
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            // Any exception, such as a null adNetwork, also counts as not ready.
            return false;
        }

    }

    /**
     * Displays the preloaded ad for strTrigger. With a non-zero interval it first shows
     * TimedMessageActivity for that many milliseconds.
     */
    public static void requestShow(  Activity activity, long interval ,String strTrigger){

        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
        // Cleared before anything else so showLoadedAd picks the preloaded ad, even along the
        // early-return path.
        adLoaded = false;
        try{
            hostActivity = activity;
            appContext = activity.getApplicationContext();

            // Refuses to show when the requesting activity is not the class that preloaded. A null
            // currentActivity throws here and ends in the catch.
            if(!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("animations",false))
                    Toast.makeText(appContext,prefs.getString("leipzig",empty),Toast.LENGTH_LONG).show();
                return;
            }

            trigger = strTrigger;
            SharedPreferences.Editor editor = prefs.edit();
            // Counts the request under today's trigger key and today's "easton" key, before
            // knowing whether an ad will actually show.
            String key =  "ziya"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+strTrigger;
            editor.putLong(key,prefs.getLong(key,0)+1);

            key =  "ziya"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty) +prefs.getString("easton",empty);
            editor.putLong(key,prefs.getLong(key,0)+1);
            editor.apply();
            prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
            // A non-zero interval opens the timed message screen first,
            // otherwise the interstitial ad is shown at once
            if(interval!=0)
            {
                // Show Message

                Intent refresh = new Intent(appContext, TimedMessageActivity.class);
                // "geophysics" carries the delay in milliseconds and "boone" the text that
                // TimedMessageActivity displays.
                refresh.putExtra("geophysics",interval);
                refresh.putExtra("boone",prefs.getString("boone",empty));
                // The result returns to hostActivity, whose onActivityResult must pass it to
                // onActivityResultAd for the ad to appear.
                hostActivity.startActivityForResult(refresh,requestCode);
            }
            else
                showLoadedAd();
        }
        catch (Exception exception){
            Log.e("syndrome",exception.getMessage()+errorSuffix);
            if(prefs.getBoolean("animations",false))
                Toast.makeText(appContext,exception.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reached from the AdMob load callback in loadAd. Setting adLoaded makes showLoadedAd use the
     * load-time ad and Unity placement.
     */
    public static void showAfterLoad(Activity activity, long interval ,String strTrigger){
        prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);
        adLoaded = true;
        try{
            trigger = strTrigger;

            SharedPreferences.Editor editor = prefs.edit();
            String key =  "ziya"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty)+strTrigger;
            editor.putLong(key,prefs.getLong(key,0)+1);

            key =  "ziya"+ new Date(System.currentTimeMillis()).toString().replace(dash,empty) +prefs.getString("easton",empty);
            editor.putLong(key,prefs.getLong(key,0)+1);
            editor.apply();
            prefs = activity.getSharedPreferences("insert",Context.MODE_PRIVATE);

            // A non-zero interval opens the timed message screen first,
            // otherwise the interstitial ad is shown at once
            if(interval!=0)
            {
                // Copies the "shivesh" value into "govt" before the timed screen.
                // TimedMessageActivity writes the same value in onCreate, and showLoadedAd later
                // overwrites it with the "graphite" value.
                prefs.edit().putString("govt",prefs.getString("shivesh",empty)).apply();

                // Show Message
                Intent refresh = new Intent(activityContext, TimedMessageActivity.class);
                refresh.putExtra("geophysics",interval);
                refresh.putExtra("boone",prefs.getString("boone",empty));
                // Launched from currentActivity rather than the activity argument, so
                // currentActivity's onActivityResult must forward to onActivityResultAd.
                currentActivity.startActivityForResult(refresh,requestCode);
            }
            else
                showLoadedAd();
        }
        catch (Exception exception){
            Log.e("syndrome",exception.getMessage()+errorSuffix);
            if(prefs.getBoolean("animations",false))
                Toast.makeText(activityContext,exception.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases ads of the active network only. The activity argument serves only as the toast
     * context.
     */
    public static void destroyAds(Activity activity){
        try{
            if(adNetwork!=null)
            {
                if(adNetwork.equals(adMobNetwork)) {
                    // AdMob interstitials are simply dropped, so isAdReady then reports false.
                    if(adMobAd!=null)
                        adMobAd = null;
                    if(adMobCallbackAd!=null)
                        adMobCallbackAd=null;
                }
                else if(adNetwork.equals(facebookNetwork)) {
                    // Facebook ads are destroyed, but both fields still hold them afterwards.
                    if(facebookAd!=null)
                        facebookAd.destroy();
                    if(facebookCallbackAd!=null)
                        facebookCallbackAd.destroy();
                }
                else if(adNetwork.equals(unityNetwork)){
                }
                else
                    if(prefs.getBoolean("animations",false))
                        Toast.makeText(activity,prefs.getString("merely",empty),Toast.LENGTH_LONG).show();

            }
        }catch (Exception e)
        {
            Log.e("syndrome",e.getMessage());
            if(prefs.getBoolean("animations",false))
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the waiting ad only when the code matches requestCode and the result is RESULT_OK.
     * TimedMessageActivity sets RESULT_OK when its timer ends, while leaving it early gives
     * RESULT_CANCELED and no ad.
     */
    static void onActivityResultAd(int requestState, int resultState, Intent data){
        if(requestState== requestCode && resultState==Activity.RESULT_OK){
            showLoadedAd();
        }
    }

    /**
     * Needs prefs and adNetwork already set by an earlier call. adLoaded picks the load-time ad
     * (true) or the preloaded ad (false).
     */
    static void showLoadedAd(){
        try {
            // The "graphite" value is stored under "govt" just before each show.
            String key = prefs.getString("graphite",empty);

            if(adNetwork.equals(adMobNetwork)) {

                if(adLoaded){
                    if(adMobCallbackAd!=null)
                    {
                        prefs.edit().putString("govt",key).apply();

                        // Skipped when the matching ad object is null, for example after
                        // destroyAds cleared it.
                        adMobCallbackAd.show();
                    }
                }
                else{
                    if(adMobAd!=null)
                    {
                        prefs.edit().putString("govt",key).apply();
                        adMobAd.show();
                    }
                }
            }
            else if(adNetwork.equals(facebookNetwork)) {
                if (adLoaded) {
                    if (facebookCallbackAd != null) {
                        prefs.edit().putString("govt", key).apply();

                        facebookCallbackAd.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("govt", key).apply();
                        facebookAd.show();
                    }
                }
            }
            else if(adNetwork.equals(unityNetwork))
            {
                // Unity show is called without a readiness check, using the load or preload
                // placement according to adLoaded.
                if(adLoaded){
                    prefs.edit().putString("govt",key).apply();
                    UnityAds.show(currentActivity, unityPlacementIdLoad);
                }
                else
                {
                    prefs.edit().putString("govt",key).apply();
                    UnityAds.show(currentActivity, unityPlacementIdPreload);
                }
            }
            else
            {
                // Unknown network: nothing is shown and the "merely" text appears as a toast.
                if(prefs.getBoolean("animations",false))
                    Toast.makeText(appContext,prefs.getString("merely",empty),Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            Log.e("syndrome",e.getMessage());
            if(prefs.getBoolean("animations",false))
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }


}
