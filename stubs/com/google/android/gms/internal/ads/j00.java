// Stand-in for the Mobile Ads SDK's page-message (gmsg) handler.
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface j00 {
    void a(Object target, Map params);
}
