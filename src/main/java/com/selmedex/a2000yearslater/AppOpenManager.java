/*
 * Holds one app-open ad for the whole application and shows it over the current activity when
 * connectivity comes back. loadAd requests an ad and records when it arrived, and isAdAvailable
 * accepts it only while it exists and is under four hours old. The activity lifecycle callbacks
 * keep currentActivity pointing at the last started or resumed activity so onConnectionRestored
 * has somewhere to show the ad. On dismissal the full-screen callback drops the ad and clears the
 * static showing flag, loads a replacement, then notifies the optional dismiss listener.
 */
package com.selmedex.a2000yearslater;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import observer.ConnectivityObserver;

public class AppOpenManager implements ConnectivityObserver.Listener, Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Single callback run after a shown ad is dismissed and the next load has been requested.
     */
    interface DismissListener {
        void onDismissed();
    }

    /**
     * Null until a load succeeds and again after each dismissal; together with loadTime it decides
     * isAdAvailable.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Target for show; set on start and resume, and cleared only when that same activity is
     * destroyed.
     */
    private Activity currentActivity;
    /**
     * Static, so the flag is shared by every instance rather than held per manager.
     */
    private static boolean isShowingAd = false;
    private final MyApplication application;
    ConnectivityObserver connectivityObserver;
    /**
     * Optional; a null listener just skips the dismissal notification.
     */
    DismissListener dismissListener;
    /**
     * Wall-clock milliseconds of the last successful load; 0 before any load, which
     * wasLoadedWithin would treat as far in the past.
     */
    private long loadTime = 0;

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares elapsed milliseconds against hours × 3,600,000; for hours 4 the limit is 14,400,000
     * ms, so an ad loaded 14,399,999 ms ago passes and one loaded 14,400,000 ms ago does not.
     */
    private boolean wasLoadedWithin(long hours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long milliSecondsPerHour = 3600000;
        return dateDifference < (milliSecondsPerHour * hours);
    }

    @Override
    public void onConnectionRestored() {

        // Both blocked cases fall back to loadAd, so a missing or stale ad is refilled and can be
        // shown on a later restore instead of now.
        if (isShowingAd || !isAdAvailable()) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
            return;
        }

        Log.d("AppOpenManager", "Will show ad.");

        // A new callback is built for every show and attached to that ad only.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Clicks are forwarded to the connectivity observer in addition to the
                        // default handling.
                        connectivityObserver.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The ad is nulled before loadAd runs so isAdAvailable turns false and
                        // loadAd really sends a new request instead of returning early.
                        appOpenAd = null;
                        isShowingAd = false;

                        loadAd();
                        if (dismissListener != null) {
                            dismissListener.onDismissed();
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Stays true until onAdDismissedFullScreenContent resets it, which blocks a second show from
                        // onConnectionRestored.
                        isShowingAd = true;
                    }

                };

        // Attached before show so the showed and dismissed events of this show reach it.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        appOpenAd.show(currentActivity);
    }


    public void loadAd() {

        // Keeps at most one fresh ad; an ad older than four hours no longer blocks a new request.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // A successful load replaces any held ad and restarts the four-hour age
                        // window.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = buildAdRequest();
        // Loads with the application context and the ad unit id from string resources.
        AppOpenAd.load(
                application, application.getString(StringRes.appOpenAdUnitId), request,
                1,
                loadCallback);


    }


    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    /**
     * Wires three sources: connectivity events into onConnectionRestored, per-activity callbacks
     * to track the show target, and process lifecycle events into onStart.
     */
    public AppOpenManager(MyApplication myApplication) {
        application = myApplication;
        connectivityObserver = new ConnectivityObserver(myApplication);
        connectivityObserver.setListener(this);
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);
    }

    /**
     * Reached on process ON_START through the lifecycle adapter; the body is empty, so that event
     * has no effect.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both update the target, so it follows whichever activity came forward
        // last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the show target itself is destroyed; destroying another activity (the
        // splash finishing under MainActivity) leaves the target in place.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
