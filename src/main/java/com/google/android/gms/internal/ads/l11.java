/*
 * Callback that reports a task's outcome through its owner, calling C(false) on failure and
 * C(true) on success.
 */
package com.google.android.gms.internal.ads;

final class l11 implements xg3 {
    final n11 a;

    @Override
    public final void a(Throwable throwable) {
        n11.b(this.a).C(false);
    }

    @Override
    public final void b(Object object) {
        qb0 result = (qb0)object;
        n11.b(this.a).C(true);
    }

    l11(n11 owner) {
        this.a = owner;
    }
}
