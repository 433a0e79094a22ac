package com.selmedex.a2000yearslater;

/**
 * Raw resources; the sound is what MainFragment's big button plays.
 */
public abstract class RawRes {

    public static int sound = R.raw.sound;
}
