// Stand-in for the Mobile Ads SDK's owner of a future callback: keeps the outcome the callback reports.
package com.google.android.gms.internal.ads;

public class n11 {

    Boolean outcome;

    static n11 b(n11 owner) {
        return owner;
    }

    final void C(boolean success) {
        outcome = success;
    }
}
