// Stand-in for the Mobile Ads SDK's ad listener set: keeps each listener with the executor it runs on.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class wc1 {

    int viewCode;
    final Map<Object, Executor> listeners = new LinkedHashMap<>();

    public final void w0(int code) {
        viewCode = code;
    }

    public final void s0(Object listener, Executor executor) {
        listeners.put(listener, executor);
    }
}
