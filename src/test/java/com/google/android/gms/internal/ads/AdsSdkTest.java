/*
 * Robolectric tests that drive classes in the ads SDK package directly, plus the app's
 * AppOpenAdLoader. They check results mostly through log lines captured by ShadowLog or through
 * fields set on the objects passed in.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads.load.AppOpenAdLoader;

@RunWith(RobolectricTestRunner.class)
public class AdsSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Message of the newest log entry under the tag; throws if the tag has no entries.
     */
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void scionEventsGoToTheEventLogger() {
        o00 handler = new o00(app);
        for (String name : new String[] {"_aa", "_ac", "_ai"}) {
            Map<String, String> params = new HashMap<>();
            params.put("eventName", name);
            params.put("eventId", "id" + name);
            // Each supported name is expected to be logged with its id, separated by a space,
            // under EventLogger.
            handler.a(null, params);
            assertEquals(name + " id" + name, lastLog("EventLogger"));
        }
        handler.a(null, Collections.singletonMap("eventName", "_zz"));
        // The unsupported name adds no EventLogger line, so the count stays at the three from the
        // loop.
        assertEquals(3, ShadowLog.getLogsForTag("EventLogger").size());
        assertEquals("logScionEvent gmsg contained unsupported eventName", lastLog("Ads"));
        // A map with no eventName is expected to throw rather than be logged.
        assertThrows(NullPointerException.class, () -> handler.a(null, Collections.emptyMap()));
    }

    @Test
    public void activeViewIsWiredAndFollowsPageMessages() {
        // Runs tasks on the calling thread, so every registration finishes before the asserts.
        Executor executor = Runnable::run;
        fx0 tracker = new fx0();
        wc1 listeners = new wc1();
        vm0 view = new vm0();
        ll1 wiring = new ll1(executor, tracker, listeners);
        wiring.a(null);
        // A null view must leave the listener map empty.
        assertTrue(listeners.listeners.isEmpty());

        wiring.a(view);
        assertEquals(view.z(), listeners.viewCode);
        assertEquals(3, listeners.listeners.size());
        assertTrue(listeners.listeners.containsKey(tracker));
        assertEquals(Collections.singleton(executor), new HashSet<>(listeners.listeners.values()));
        assertSame(view, tracker.view);
        // The two page-message paths are expected to switch tracking on and off.
        view.handlers.get("/trackActiveViewUnit").a(view, Collections.emptyMap());
        assertTrue(tracker.tracking);
        view.handlers.get("/untrackActiveViewUnit").a(view, Collections.emptyMap());
        assertFalse(tracker.tracking);
    }

    @Test
    public void futureCallbackReportsSuccessAndFailure() {
        n11 owner = new n11();
        new l11(owner).b(new qb0());
        assertTrue(owner.outcome);
        new l11(owner).a(new IllegalStateException());
        assertFalse(owner.outcome);
    }

    @Test
    public void appOpenAdLoaderLoadsAndReportsAFailingRequest() {
        AppOpenAd[] loaded = new AppOpenAd[1];
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loaded[0] = ad;
            }
        };
        new AppOpenAdLoader(app, "unit", () -> new AdRequest.Builder().build(), 1, callback).run();
        // The load callback arrives through the main looper, so the looper is idled before loaded
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded[0]);

        // A supplier that throws must be caught and logged under Ads, not thrown out of run.
        new AppOpenAdLoader(app, "unit", () -> {
            throw new IllegalStateException("no request");
        }, 1, callback).run();
        assertEquals("Error in AppOpenAd.load", lastLog("Ads"));
    }
}
