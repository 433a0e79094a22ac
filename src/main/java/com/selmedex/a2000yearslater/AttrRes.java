/*
 * Holds a single hard-coded int in a public static field that is not final, so any code may
 * reassign it.
 */
package com.selmedex.a2000yearslater;

public abstract class AttrRes {

    public static int themeAttrValue = 0x7f01002c;
}
