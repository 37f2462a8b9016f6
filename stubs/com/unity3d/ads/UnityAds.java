/*
 * Stand-in for Unity Ads (com.unity3d.ads), an ad service that is not rebuilt here. After
 * initialize, each placement the code asked about with isReady (an empty id names none) is ready
 * and reported to the listener on the main thread; a show of a ready placement is recorded in shows and finishes
 * through the listener as completed.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    public static int shows;
    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        if (!placementId.isEmpty())
            asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        for (String placementId : asked) {
            if (ready.add(placementId))
                new Handler(Looper.getMainLooper()).post(() -> unityAdsListener.onUnityAdsReady(placementId));
        }
    }

    public static void show(Activity activity, String placementId) {
        if (ready.contains(placementId)) {
            shows++;
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
