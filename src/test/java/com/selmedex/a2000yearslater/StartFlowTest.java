/*
 * Robolectric tests for the start path through SplashActivity. With a network, an app-open ad is
 * shown on the splash screen before MainActivity; without one, MainActivity opens after one second
 * with no ad. adsShownOn counts those showings in the Ads log tag, and the first test also checks
 * the launch and session counters kept in the MyPrefs preferences.
 */
package com.selmedex.a2000yearslater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    static long adsShownOn(Class<? extends Activity> type) {
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(l -> l.msg.startsWith("AppOpenAd shown on " + type.getName())).count();
    }

    @Test
    public void startShowsAppOpenAdThenMainAndCountsLaunches() {
        assertTrue(AppStart.main() instanceof MainActivity);
        assertEquals(1, adsShownOn(SplashActivity.class));

        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String launches = app.getString(StringRes.launchCountKey), sessions = app.getString(StringRes.sessionCountKey);
        // A default of -1 tells a missing key apart from a stored 0.
        assertEquals(1, prefs.getInt(launches, -1));
        assertEquals(0, prefs.getInt(sessions, -1));
        prefs.edit().putInt(sessions, 4).apply();
        // Calling onCreate again counts a second launch and resets the session count from 4 to 0.
        app.onCreate();
        assertEquals(2, prefs.getInt(launches, -1));
        assertEquals(0, prefs.getInt(sessions, -1));
    }

    @Test
    public void withoutNetworkAdFailsAndMainOpensAfterOneSecond() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 999 ms nothing has started yet; one more millisecond starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, adsShownOn(SplashActivity.class));
    }
}
