/*
 * Holds eleven consecutive hard-coded ints, styleA through styleK, each one more than the one
 * before. The fields are public static and not final, so any code may reassign them.
 */
package com.selmedex.a2000yearslater;

public abstract class StyleRes {

    public static int styleA = 0x7f120000;
    public static int styleB = 0x7f120001;
    public static int styleC = 0x7f120002;
    public static int styleD = 0x7f120003;
    public static int styleE = 0x7f120004;
    public static int styleF = 0x7f120005;
    public static int styleG = 0x7f120006;
    public static int styleH = 0x7f120007;
    public static int styleI = 0x7f120008;
    public static int styleJ = 0x7f120009;
    public static int styleK = 0x7f12000a;
}
