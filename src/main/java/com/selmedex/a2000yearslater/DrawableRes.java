/*
 * Gives readable names to drawable resource IDs, so callers can pass a field instead of a raw
 * number. Two kinds of value coexist: hex literals written directly into the source, and
 * references to generated R.drawable fields that take whatever value R holds at build time. Every
 * field is public static and not final, so any code can reassign one, and every later reader sees
 * the new value. No field is derived from another.
 */
package com.selmedex.a2000yearslater;

public abstract class DrawableRes {

    /**
     * The drawableUpper series holds fixed literal ints that do not depend on R, so they change
     * only when edited here. The values ascend with the letter but skip numbers; for example, no
     * field holds the value between drawableUpperA and drawableUpperB.
     */
    public static int drawableUpperA = 0x7f080293;
    public static int drawableUpperB = 0x7f080295;
    public static int drawableUpperC = 0x7f080296;
    public static int drawableUpperD = 0x7f080297;
    public static int drawableUpperE = 0x7f080298;
    public static int drawableUpperF = 0x7f080299;
    public static int drawableUpperG = 0x7f08029b;
    public static int drawableUpperH = 0x7f08029c;
    public static int drawableUpperI = 0x7f08029e;
    public static int drawableUpperJ = 0x7f08029f;
    public static int drawableUpperK = 0x7f0802a0;
    /**
     * The lowercase series also uses literals, and their values rise strictly from drawableA to
     * drawableZ. All of them are lower than drawableUpperA, so the two series never share a value.
     */
    public static int drawableA = 0x7f080116;
    public static int drawableB = 0x7f080131;
    public static int drawableC = 0x7f080177;
    public static int drawableD = 0x7f080200;
    public static int drawableE = 0x7f080201;
    public static int drawableF = 0x7f080206;
    public static int drawableG = 0x7f080208;
    public static int drawableH = 0x7f08027b;
    public static int drawableI = 0x7f08027c;
    public static int drawableJ = 0x7f08027e;
    public static int drawableK = 0x7f08027f;
    public static int drawableL = 0x7f080284;
    public static int drawableM = 0x7f080285;
    public static int drawableN = 0x7f080286;
    public static int drawableO = 0x7f080287;
    public static int drawableP = 0x7f080288;
    public static int drawableQ = 0x7f080289;
    public static int drawableR = 0x7f08028a;
    public static int drawableS = 0x7f08028b;
    public static int drawableT = 0x7f08028c;
    public static int drawableU = 0x7f08028d;
    public static int drawableV = 0x7f08028e;
    public static int drawableW = 0x7f08028f;
    public static int drawableX = 0x7f080290;
    public static int drawableY = 0x7f080291;
    public static int drawableZ = 0x7f080292;
    /**
     * From here each value is read from R.drawable, so renaming or deleting the drawable stops
     * this line from compiling instead of leaving a wrong number. Names mirror the resource names
     * in camel case, for example iconPigOink for icon_pig_oink.
     */
    public static int iconBuzzerButtons = R.drawable.icon_buzzer_buttons;
    public static int iconTimeWarpScan = R.drawable.icon_time_warp_scan;
    public static int iconLieDetector = R.drawable.icon_lie_detector;
    public static int iconYesNoButton = R.drawable.icon_yes_no_button;
    public static int iconBruhButton = R.drawable.icon_bruh_button;
    public static int iconDeezNutsButton = R.drawable.icon_deez_nuts_button;
    public static int iconYeetButton = R.drawable.icon_yeet_button;
    public static int iconFbiButton = R.drawable.icon_fbi_button;
    public static int iconOofButton = R.drawable.icon_oof_button;
    public static int iconWhyYouAlwaysLying = R.drawable.icon_why_you_always_lying;
    public static int iconHeadshotButton = R.drawable.icon_headshot_button;
    public static int iconLavaChallenge = R.drawable.icon_lava_challenge;
    public static int iconGameOver = R.drawable.icon_game_over;
    public static int iconNoButton = R.drawable.icon_no_button;
    public static int iconScaryButton = R.drawable.icon_scary_button;
    public static int iconSirenHead = R.drawable.icon_siren_head;
    public static int iconOkBoomer = R.drawable.icon_ok_boomer;
    public static int iconMyNameIsJeff = R.drawable.icon_my_name_is_jeff;
    public static int iconDoYouKnowTheWay = R.drawable.icon_do_you_know_the_way;
    public static int iconPunchButton = R.drawable.icon_punch_button;
    public static int iconMoneyButton = R.drawable.icon_money_button;
    public static int iconLiarButton = R.drawable.icon_liar_button;
    public static int iconHaHaButton = R.drawable.icon_ha_ha_button;
    public static int iconSeriouslyButton = R.drawable.icon_seriously_button;
    public static int iconYesSirButton = R.drawable.icon_yes_sir_button;
    public static int iconPigOink = R.drawable.icon_pig_oink;
}
