/*
 * Exercises the single AppOpenManager held by MyApplication in four cases: network recovery
 * showing an ad on the current activity, a connectivity ad still on screen when the splash moves
 * on, the expiry of a loaded ad, and the three-click cap. The manager and its static showing flag
 * persist between tests, so the flag is reset before each one.
 */
package com.selmedex.a2000yearslater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private final AppOpenManager manager = MyApplication.appOpenManager;

    @Before
    public void notShowing() {
        ReflectionHelpers.setStaticField(AppOpenManager.class, "isShowingAd", false);
    }

    /**
     * Calls onLost and then onAvailable on every registered callback, so a ConnectivityObserver
     * registered there sees a recovery and calls its listener.
     */
    private void loseAndRegainNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(null);
            callback.onAvailable(null);
        }
    }

    private Object heldAd() {
        return ReflectionHelpers.getField(manager, "appOpenAd");
    }

    @Test
    public void restoredNetworkShowsAppOpenAdOnCurrentActivity() {
        // The first recovery after launch only loads an ad, and MainActivity shows none yet.
        AppStart.main();
        loseAndRegainNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
        assertEquals(0, StartFlowTest.adsShownOn(MainActivity.class));

        Object shown = heldAd();
        loseAndRegainNetwork();
        assertEquals(1, StartFlowTest.adsShownOn(MainActivity.class));
        // One task later the ad is on screen; draining the looper then ends the show and leaves a
        // newly loaded ad in place of the shown one.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(manager.isShowingAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isShowingAd());
        assertNotSame(shown, heldAd());
    }

    @Test
    public void connectivityAdShowingWhenTheSplashMovesOnOpensMainOnceDismissed() {
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        Object ad = heldAd();
        loseAndRegainNetwork();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The connectivity ad stays on screen until the user closes it below.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        assertTrue(manager.isShowingAd());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, StartFlowTest.adsShownOn(SplashActivity.class));
        // The splash counts an ad shown on it but starts nothing while the connectivity ad is up.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        FullScreenContentCallback callback = ReflectionHelpers.getField(ad, "fullScreenContentCallback");
        callback.onAdDismissedFullScreenContent();
        // Dismissing that ad is what lets the splash go on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freshAdIsKeptAndExpiredAdReplaced() {
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        Object first = heldAd();
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, heldAd());

        // Backdating the load by four hours (14,400,000 ms) makes the held ad stale, so loadAd
        // replaces it instead of keeping it.
        ReflectionHelpers.setField(manager, "loadTime", System.currentTimeMillis() - 4 * 3600000L);
        assertFalse(manager.isAdAvailable());
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, heldAd());
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void threeAdClicksStopTheStartAd() {
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        Object ad = heldAd();
        loseAndRegainNetwork();
        FullScreenContentCallback callback = ReflectionHelpers.getField(ad, "fullScreenContentCallback");
        for (int i = 0; i < 3; i++) {
            // Three clicks match AdsManager's limit: with the count at 3, canShowAds checks 3 < 3
            // and returns false.
            callback.onAdClicked();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppStart.main() instanceof MainActivity);
        // So the next launch reaches MainActivity without the splash showing an ad.
        assertEquals(0, StartFlowTest.adsShownOn(SplashActivity.class));
    }
}
