// Stand-in for the Mobile Ads SDK's result of a future.
package com.google.android.gms.internal.ads;

public final class qb0 {
}
