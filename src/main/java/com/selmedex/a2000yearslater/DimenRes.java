/*
 * Holds a single hard-coded int in a public static field that is not final, so any code may
 * reassign it.
 */
package com.selmedex.a2000yearslater;

public abstract class DimenRes {

    public static int dimenValue = 0x7f140144;
}
