/*
 * Shows a full-screen splash, runs the User Messaging Platform consent check, then either loads
 * and shows an app-open ad or goes straight to MainActivity. Control runs from onCreate to
 * requestConsentInfo, then to showConsentForm or onConsentUpdateFailed, and both reach
 * proceedToNextScreen. Navigation goes through openMainActivity: ad load failure, ad dismissal,
 * failure to show, and the application manager's onDismissed callback each call it.
 * openMainActivity and onDismissed share the navigated flag, and openMainActivity does nothing
 * while MyApplication.appOpenManager reports an ad on screen.
 */
package com.selmedex.a2000yearslater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import ads.AdsManager;

public class SplashActivity extends Activity implements AppOpenManager.DismissListener {
    // Variable to check if the next
    // activity is opened or not.
    boolean navigated = false;
    /**
     * Built with the no-argument constructor during activity construction, so it posts to the main
     * thread's looper. It is used for the delayed retry after an ad fails to load.
     */
    private Handler handler = new Handler();
    /**
     * Assigned in onCreate; proceedToNextScreen and the click callback both read it, so neither
     * may run before onCreate.
     */
    private AdsManager appOpenAdManager;
    private ConsentInformation consentInformation;

    /**
     * Reached from both consent outcomes, success and failure; canShowAds chooses between loading
     * an ad and navigating at once.
     */
    private void proceedToNextScreen() {
        if (appOpenAdManager.canShowAds()) {
            showAppOpenAd();
        } else {
            openMainActivity();
        }
    }

    private void onConsentFormDismissed(FormError formError) {
        // Regardless of whether consent was obtained, load ads.
        proceedToNextScreen();
    }

    /**
     * Runs after a successful consent info update. The SDK shows the form only when one is
     * required, and the listener is called in either case, with a FormError or with null.
     */
    private void showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                formError -> SplashActivity.this.onConsentFormDismissed(formError));
    }

    private void onConsentUpdateFailed(FormError formError) {
        // Consent gathering failed.
        // Regardless of whether consent was obtained, load ads.
        proceedToNextScreen();
    }

    private void requestConsentInfo() {
        // Marks the request as not coming from a user under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation =
                UserMessagingPlatform.getConsentInformation(this);
        // Both the success and failure callbacks end in proceedToNextScreen, so leaving the splash
        // never depends on consent succeeding.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> showConsentForm(),
                formError -> onConsentUpdateFailed(formError));
    }

    /**
     * Called through AppOpenManager.DismissListener after onCreate registers this activity. The
     * navigated check skips the call once this activity has already started MainActivity.
     */
    @Override
    public void onDismissed() {
        // If user do not navigate to next screen.
        if (!navigated) {
            openMainActivity();
        }
    }

    /**
     * While MyApplication.appOpenManager is showing an ad, this returns without navigating and
     * leaves navigated false. That lets a later onDismissed still open MainActivity.
     */
    protected void openMainActivity() {

        // Checking if the ad is showing
        // or not using the created method.
        if (!(MyApplication.appOpenManager.isShowingAd())) {

            // Now if the ad is not showing,
            // we navigate to the next activity.
            navigated = true;
            Intent intent = new Intent(this,
                    MainActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // The splash is finished 1000 ms after startActivity rather than left alive, so
            // pressing Back in MainActivity does not return to it.
            new Handler().postDelayed(this::finish, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutRes.activitySplash);
        appOpenAdManager = new AdsManager(this);
        // The application-wide manager now holds a reference to this activity and calls
        // onDismissed on it.
        MyApplication.appOpenManager.dismissListener = this;
        // Starts the consent-then-ad chain; nothing navigates until one of its callbacks runs.
        requestConsentInfo();
    }

    private void showAppOpenAd() {
        AppOpenAd.AppOpenAdLoadCallback appOpenAdCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Waits 1000 ms on the field handler, then calls openMainActivity, which still
                // checks whether an ad is showing.
                handler.postDelayed(this::openMain, 1000);
            }

            private void openMain() {
                openMainActivity();
            }


            // The ad is shown as soon as it loads, from inside this callback, and no reference to
            // it is kept.
            public void onAdLoaded(AppOpenAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Both this and onAdFailedToShowFullScreenContent leave the splash through openMainActivity.
                        openMainActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        openMainActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdClicked() {
                        // Only records the click; navigation still waits for dismissal or a
                        // failure to show.
                        appOpenAdManager.recordAdClick();
                    }
                });
                // The callback is attached before this call, so the callbacks above are in place
                // when ad.show runs.
                ad.show(SplashActivity.this);
            }

        };

        AdRequest request = new AdRequest.Builder().build();
        // The ad unit ID is resolved from StringRes.appOpenAdUnitId, and the int argument fills
        // this load overload's orientation parameter.
        AppOpenAd.load(this,
                this.getString(StringRes.appOpenAdUnitId),
                request,
                1,
                appOpenAdCallback
        );
    }
}
