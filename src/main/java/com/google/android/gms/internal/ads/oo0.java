/*
 * Declares a binder-based interface, since it extends IInterface. Its calls take strings, Bundles
 * and ObjectWrapper-wrapped objects. They return strings, a Map, a List, an int, a long or a
 * Bundle, and the declarations fix no calling order.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;
import java.util.Map;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface oo0 extends IInterface {
    void C0(Bundle bundle);

    void I(String value);

    void J(Bundle bundle);

    Map J4(String first, String second, boolean flag);

    void M(String value);

    Bundle N(Bundle bundle);

    void O3(String first, String second, Bundle bundle);

    void T4(String first, String second, Bundle bundle);

    void Z0(String first, String second, ObjectWrapper wrapper);

    String a0();

    String b0();

    String c0();

    String e();

    int g(String value);

    String l();

    void n0(Bundle bundle);

    void t4(ObjectWrapper wrapper, String first, String second);

    List x3(String first, String second);

    long zzc();
}
