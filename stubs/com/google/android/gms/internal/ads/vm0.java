// Stand-in for the Mobile Ads SDK's ad web view: keeps a handler per page-message name.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class vm0 {

    final Map<String, j00> handlers = new HashMap<>();

    public int z() {
        return hashCode();
    }

    public void j1(String name, j00 handler) {
        handlers.put(name, handler);
    }
}
