// Stand-in for the Mobile Ads SDK's future callback.
package com.google.android.gms.internal.ads;

public interface xg3 {
    void a(Throwable throwable);

    void b(Object result);
}
