// Stand-in for Google Mobile Ads' AppOpenAd: load runs ads.load.AppOpenAdLoader; a shown ad reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.internal.ads.pn;

import ads.load.AppOpenAdLoader;

/**
 * Unlike the SDK, show puts no ad on screen, and with no callback set it only logs.
 */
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
        pn.show("AppOpenAd", activity, fullScreenContentCallback);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
