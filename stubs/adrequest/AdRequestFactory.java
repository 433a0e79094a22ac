// Stand-in for the Mobile Ads SDK's ad request supplier used by an ad load.
package adrequest;

import com.google.android.gms.ads.AdRequest;

public interface AdRequestFactory {
    AdRequest create();
}
