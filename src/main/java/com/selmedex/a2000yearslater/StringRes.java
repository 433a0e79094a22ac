/*
 * Names string resource IDs to be resolved with getString: fixed hex literals first, then R.string
 * references for count keys, ad unit IDs and dialog text. The fields are static and not final, so
 * any code can change which string a later getString call receives.
 */
package com.selmedex.a2000yearslater;

/**
 * All share the 0x7f13 prefix; appOpenAdUnitId is read by SplashActivity and AppOpenManager and
 * passed to the app-open ad load, so a stale value gives that call the wrong text.
 */
public abstract class StringRes {

    /**
     * The literals ascend in declaration order, and appOpenAdUnitId lies between stringN and
     * stringP in value as well as in position.
     */
    public static int stringA = 0x7f13001e;
    public static int stringB = 0x7f130056;
    public static int stringC = 0x7f130057;
    public static int stringD = 0x7f130087;
    public static int stringE = 0x7f1300a1;
    public static int stringF = 0x7f1300a2;
    public static int stringG = 0x7f1300a6;
    public static int stringH = 0x7f1300b9;
    public static int stringI = 0x7f1300ba;
    public static int stringJ = 0x7f1300c3;
    public static int stringK = 0x7f1300c4;
    public static int stringL = 0x7f1300c6;
    public static int stringM = 0x7f13014d;
    public static int stringN = 0x7f130151;
    public static int appOpenAdUnitId = 0x7f13015c;
    public static int stringP = 0x7f130165;
    public static int stringQ = 0x7f130166;
    public static int stringR = 0x7f130167;
    public static int stringS = 0x7f130168;
    public static int stringT = 0x7f130171;
    public static int stringU = 0x7f130178;
    public static int stringV = 0x7f130179;
    public static int stringW = 0x7f130181;
    /**
     * From here values come from R.string. bannerAdUnitId and appOpenAdUnitId are separate
     * entries, so each ad format reads its own string.
     */
    public static int launchCountKey = R.string.launch_count_key;
    public static int sessionCountKey = R.string.session_count_key;
    public static int bannerAdUnitId = R.string.banner_ad_unit_id;
    public static int openAppError = R.string.open_app_error;
    public static int renameTitle = R.string.rename_title;
    public static int nameHint = R.string.name_hint;
    public static int confirm = R.string.confirm;
    public static int cancel = R.string.cancel;
}
