// Stand-in for the Mobile Ads SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ih0 {

    public static void d(String message) {
        Log.d("Ads", message);
    }
}
