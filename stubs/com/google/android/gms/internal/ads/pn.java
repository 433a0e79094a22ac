// Stand-in for the Mobile Ads SDK's app-open ad load task: ads load when the device has an active connected network.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class pn {

    private final Context context;
    private final AppOpenAd.AppOpenAdLoadCallback callback;

    public pn(Context context, String adUnitId, AdRequest request, int orientation,
              AppOpenAd.AppOpenAdLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void a() {
        load(context, callback, new AppOpenAd());
    }

    // The outcome is posted to the main thread, never reported from inside the load call.
    public static <T> void load(Context context, AdLoadCallback<T> callback, T ad) {
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(2, "Network error", "com.google.android.gms.ads"));
            }
        });
    }

    // A shown full-screen ad reports shown, then dismissed, each posted to the main thread.
    public static void show(String format, Activity activity, FullScreenContentCallback callback) {
        Log.d("Ads", format + " shown on " + activity);
        if (callback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onAdShowedFullScreenContent);
        main.post(callback::onAdDismissedFullScreenContent);
    }
}
