package ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts ad clicks in shared preferences. Once MAX_CLICKS clicks are recorded, the splash no
 * longer shows its app-open ad.
 */
public class AdsManager {

    private static final int MAX_CLICKS = 3;
    private static final String CLICKS_KEY = "ad_clicks";

    private final SharedPreferences prefs;

    public AdsManager(Context context) {
        prefs = context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE);
    }

    public boolean canShowAds() {
        return prefs.getInt(CLICKS_KEY, 0) < MAX_CLICKS;
    }

    public void recordAdClick() {
        prefs.edit().putInt(CLICKS_KEY, prefs.getInt(CLICKS_KEY, 0) + 1).apply();
    }
}
