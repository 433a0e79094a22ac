package com.selmedex.a2000yearslater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import q2.k_2;

import ads.AdsManager;

/**
 * Every route from consent handling leads to proceedToNextScreen, which either shows an app-open
 * ad or opens MainActivity directly.
 */
public class SplashActivity extends Activity implements AppOpenManager.DismissListener {
    // Variable to check if the next
    // activity is opened or not.
    boolean navigated = false;
    /**
     * Created on the UI thread in field init, so delayed posts run on the main looper.
     */
    private Handler handler = new Handler();
    private AdsManager appOpenAdManager;
    private e5.c_2 consentInformation;

    private void proceedToNextScreen() {
        if (appOpenAdManager.canShowAds()) {
            showAppOpenAd();
        } else {
            openMainActivity();
        }
    }

    /**
     * The error is ignored; a failed or dismissed form still moves on, with no retry.
     */
    private void onConsentFormDismissed(e5.e_2 formError) {
        // Regardless of whether consent was obtained, load ads.
        proceedToNextScreen();
    }

    private void showConsentForm() {
        e5.f_2.b(
                this,
                formError -> SplashActivity.this.onConsentFormDismissed(formError));
    }

    private void onConsentUpdateFailed(e5.e_2 formError) {
        // Consent gathering failed.
        // Regardless of whether consent was obtained, load ads.
        proceedToNextScreen();
    }

    private void requestConsentInfo() {
        e5.d_2 params = new e5.d_2.a_2()
                .b(false)
                .a();

        // Assigned here before the update call, so the field is set before any of its callbacks
        // fire.
        consentInformation =
                e5.f_2.a(this);
        consentInformation.a(
                this,
                params,
                () -> showConsentForm(),
                formError -> onConsentUpdateFailed(formError));
    }

    @Override
    public void onDismissed() {
        // If user do not navigate to next screen.
        if (!navigated) {
            // Covers an ad that blocked the earlier openMainActivity call, leaving navigated
            // false.
            openMainActivity();
        }
    }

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
            // Finishing is deferred by 1000 ms, so the splash stays under MainActivity while the
            // fade runs.
            new Handler().postDelayed(this::finish, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutRes.layoutC);
        // Must be assigned before requestConsentInfo, since every consent outcome reaches
        // proceedToNextScreen, which dereferences it.
        appOpenAdManager = new AdsManager(this);
        requestConsentInfo();
    }

    private void showAppOpenAd() {
        s2.a_2.a_3 appOpenAdCallback = new s2.a_2.a_3() {

            @Override
            public void b(Object object) {
                s2.a_2 ad = (s2.a_2) object;
                onAdLoaded(ad);
            }

            @Override
            public void a(q2.l_2 loadAdError) {
                // A load failure waits 1000 ms, then opens MainActivity the same way the other
                // paths do.
                handler.postDelayed(this::openMain, 1000);
            }

            private void openMain() {
                openMainActivity();
            }


            public void onAdLoaded(s2.a_2 ad) {
                ad.c(new k_2() {
                    @Override
                    public void b() {
                        // Both this and c() leave the splash through openMainActivity.
                        openMainActivity();
                    }

                    @Override
                    public void c(q2.a_2 adError) {
                        openMainActivity();
                    }

                    @Override
                    public void e() {
                    }

                    @Override
                    public void a() {
                        // Clicks are counted through the same AdsManager that decided canShowAds.
                        appOpenAdManager.recordAdClick();
                    }
                });
                // The callback is attached before this call, so the callbacks above are in place
                // when ad.d runs.
                ad.d(SplashActivity.this);
            }

        };

        q2.f_2 request = new q2.f_2.a_2().c();
        s2.a_2.b(this,
                this.getString(StringRes.stringO),
                request,
                1,
                appOpenAdCallback
        );
    }
}
