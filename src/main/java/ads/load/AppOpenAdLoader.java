/*
 * Holds the arguments for one load in final fields. Each run() builds a pn from them, using the
 * request returned by requestFactory.create(), and calls its a(). An IllegalStateException from
 * that work is not rethrown; it goes to ga0.c(context).a with the tag "AppOpenAd.load".
 */
package ads.load;

import android.content.Context;

import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.pn;

import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback;
import adrequest.AdRequestFactory;

public final class AppOpenAdLoader implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequestFactory requestFactory;
    public final int orientation;
    public final AppOpenAdLoadCallback callback;

    public AppOpenAdLoader(
        Context context,
        String adUnitId,
        AdRequestFactory requestFactory,
        int orientation,
        AppOpenAdLoadCallback callback
    ) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestFactory = requestFactory;
        this.orientation = orientation;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // requestFactory.create() is called on every run(), so a loader that is run twice
            // builds two requests.
            new pn(context, adUnitId, requestFactory.create(), orientation, callback).a();
        } catch (IllegalStateException e) {
            ga0.c(context).a(e, "AppOpenAd.load");
        }
    }
}
