/*
 * Holds a single hard-coded int in a public static field that is not final, so any code may
 * reassign it.
 */
package com.selmedex.a2000yearslater;

public abstract class BoolRes {

    public static int boolValue = 0x7f060058;
}
