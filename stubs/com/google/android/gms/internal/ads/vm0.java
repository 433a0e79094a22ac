// Stand-in for the Mobile Ads SDK's ad web view: keeps a handler per page-message name and delivers messages to it.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class vm0 {

    private final Map<String, j00> handlers = new HashMap<>();

    public int z() {
        return hashCode();
    }

    public void j1(String name, j00 handler) {
        handlers.put(name, handler);
    }

    public void deliver(String name, Map params) {
        j00 handler = handlers.get(name);
        if (handler != null) {
            handler.a(this, params);
        }
    }
}
