// Stand-in for the Mobile Ads SDK's active-view tracker: holds its view and whether it is tracking.
package com.google.android.gms.internal.ads;

public class fx0 {

    vm0 view;
    boolean tracking;

    public final void e(vm0 view) {
        this.view = view;
    }

    public final void b() {
        tracking = true;
    }

    public final void a() {
        tracking = false;
    }
}
