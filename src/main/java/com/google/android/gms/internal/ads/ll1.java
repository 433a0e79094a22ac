/*
 * Connects a web view to view tracking. It registers three listeners on c that run on the
 * executor, passes the view to tracker b, and maps two named message paths to b's b and a methods.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ll1 {
    private final Executor a;
    private final wc1 c;
    private final fx0 b;

    public final void a(vm0 adWebView) {
        // A null view returns early, so nothing is registered on c and the tracker is untouched.
        if(adWebView == null) {
            return;
        }
        int code = adWebView.z();
        this.c.w0(code);
        this.c.s0(new hl1(adWebView), this.a);
        this.c.s0(new il1(adWebView), this.a);
        this.c.s0(this.b, this.a);
        this.b.e(adWebView);
        adWebView.j1("/trackActiveViewUnit", (view, params) -> this.b.b());
        adWebView.j1("/untrackActiveViewUnit", (view, params) -> this.b.a());
    }

    ll1(Executor executor, fx0 tracker, wc1 manager) {
        this.a = executor;
        this.c = manager;
        this.b = tracker;
    }
}
