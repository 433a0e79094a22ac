// Stand-in for one of the Mobile Ads SDK's listeners bound to an ad web view.
package com.google.android.gms.internal.ads;

final class hl1 {
    final vm0 view;

    hl1(vm0 view) {
        this.view = view;
    }
}
