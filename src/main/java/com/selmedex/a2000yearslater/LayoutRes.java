/*
 * Gives readable names to layout resource IDs for setContentView and inflation: layoutA to layoutO
 * are fixed literal ints, while the remaining fields read R.layout. The fields are static and not
 * final, so reassigning one changes which layout every later caller gets.
 */
package com.selmedex.a2000yearslater;

/**
 * All share the 0x7f0d prefix; activitySplash is the splash screen's layout, passed to
 * setContentView in SplashActivity.
 */
public abstract class LayoutRes {

    public static int layoutA = 0x7f0d001c;
    public static int layoutB = 0x7f0d001d;
    public static int activitySplash = 0x7f0d001e;
    public static int layoutD = 0x7f0d0044;
    public static int layoutE = 0x7f0d0046;
    public static int layoutF = 0x7f0d0047;
    public static int layoutG = 0x7f0d0048;
    public static int layoutH = 0x7f0d0049;
    public static int layoutI = 0x7f0d004a;
    public static int layoutJ = 0x7f0d004b;
    public static int layoutK = 0x7f0d004c;
    public static int layoutL = 0x7f0d004f;
    public static int layoutM = 0x7f0d0050;
    public static int layoutN = 0x7f0d0051;
    public static int layoutO = 0x7f0d00b6;
    /**
     * These R.layout references take their values from the generated class at build time. The
     * literals above do not, and stay whatever is written here.
     */
    public static int activityMain = R.layout.activity_main;
    public static int activityRecording = R.layout.activity_recording;
    public static int recordingsFragment = R.layout.recordings_fragment;
    public static int fragmentMain = R.layout.fragment_main;
    public static int fragmentLinks = R.layout.fragment_links;
    public static int itemAudio = R.layout.item_audio;
}
