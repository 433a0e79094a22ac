// Stand-in for Google Mobile Ads' AppOpenAd: load runs ads.load.AppOpenAdLoader; a shown ad reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.load.AppOpenAdLoader;

public class AppOpenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        new AppOpenAdLoader(context, adUnitId, () -> request, orientation, loadCallback).run();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Log.d("Ads", "AppOpenAd shown on " + activity);
        if (fullScreenContentCallback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(fullScreenContentCallback::onAdShowedFullScreenContent);
        main.post(fullScreenContentCallback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
