/*
 * Runs once per process start: initializes the mobile ads SDK, creates the shared AppOpenManager,
 * increments the stored launch count and resets the stored session count to zero.
 */
package com.selmedex.a2000yearslater;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {

    /**
     * Static so the single manager outlives any activity and is reachable without an application
     * reference.
     */
    static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // The initialization callback is empty, so nothing waits for the SDK to finish.
        MobileAds.initialize(
                this,
                initializationStatus -> {
                });

        appOpenManager = new AppOpenManager(this);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Missing key reads as 0, so the first launch stores 1; a stored 4 becomes 5.
        int launchCount = sharedPreferences.getInt(getString(StringRes.launchCountKey), 0);

        launchCount++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(getString(StringRes.launchCountKey), launchCount);

        // Overwritten with 0 on every process start, regardless of its previous value.
        editor.putInt(getString(StringRes.sessionCountKey), 0);

        // apply writes both values in one asynchronous commit.
        editor.apply();
    }

}
