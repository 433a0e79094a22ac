// Stand-in for the Mobile Ads SDK's error reporter: logs what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class ga0 {

    public static ga0 c(Context context) {
        return new ga0();
    }

    public void a(Throwable throwable, String source) {
        Log.e("Ads", "Error in " + source, throwable);
    }
}
