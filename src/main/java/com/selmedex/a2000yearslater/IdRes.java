/*
 * Gives readable names to view and menu item ID values, mixing hex literals written into the
 * source with references to the generated R.id class. Every field is public static and not final,
 * so a reassignment anywhere changes what every later reader gets. The literal groups sit in
 * separate numeric bands, so no two literal fields share a value.
 */
package com.selmedex.a2000yearslater;

public abstract class IdRes {

    /**
     * The idUpper literals rise with the letter, from idUpperA to idUpperZ, with gaps between some
     * neighbours, such as the jump from idUpperC to idUpperD.
     */
    public static int idUpperA = 0x7f0a0170;
    public static int idUpperB = 0x7f0a0171;
    public static int idUpperC = 0x7f0a0172;
    public static int idUpperD = 0x7f0a017c;
    public static int idUpperE = 0x7f0a01a8;
    public static int idUpperF = 0x7f0a022f;
    public static int idUpperG = 0x7f0a0244;
    public static int idUpperH = 0x7f0a0245;
    public static int idUpperI = 0x7f0a024b;
    public static int idUpperJ = 0x7f0a024e;
    public static int idUpperK = 0x7f0a024f;
    public static int idUpperL = 0x7f0a0254;
    public static int idUpperM = 0x7f0a0255;
    public static int idUpperN = 0x7f0a0256;
    public static int idUpperO = 0x7f0a0257;
    public static int idUpperP = 0x7f0a0258;
    public static int idUpperQ = 0x7f0a0259;
    public static int idUpperR = 0x7f0a025b;
    public static int idUpperS = 0x7f0a025c;
    public static int idUpperT = 0x7f0a026e;
    public static int idUpperU = 0x7f0a0284;
    public static int idUpperV = 0x7f0a0288;
    public static int idUpperW = 0x7f0a028a;
    public static int idUpperX = 0x7f0a029f;
    public static int idUpperY = 0x7f0a02a0;
    public static int idUpperZ = 0x7f0a02a1;
    /**
     * Lowercase names alternate between a plain letter and that letter followed by 0. Every plain
     * one, idA to idZ, lies below idUpperA; for example, idZ is one less than idUpperA. Every
     * 0-suffixed one lies above idUpperZ, starting with idA0, which is one more. idY and idZ have
     * no 0-suffixed partner.
     */
    public static int idA = 0x7f0a004a;
    public static int idA0 = 0x7f0a02a2;
    public static int idB = 0x7f0a00a4;
    public static int idB0 = 0x7f0a02bb;
    public static int idC = 0x7f0a00bb;
    public static int idC0 = 0x7f0a02cd;
    public static int idD = 0x7f0a00bd;
    public static int idD0 = 0x7f0a02d2;
    public static int idE = 0x7f0a00be;
    public static int idE0 = 0x7f0a02d4;
    public static int idF = 0x7f0a00cd;
    public static int idF0 = 0x7f0a02d5;
    public static int idG = 0x7f0a00ce;
    public static int idG0 = 0x7f0a02d6;
    public static int idH = 0x7f0a00e6;
    public static int idH0 = 0x7f0a02d7;
    public static int idI = 0x7f0a0103;
    public static int idI0 = 0x7f0a02e3;
    public static int idJ = 0x7f0a010c;
    public static int idJ0 = 0x7f0a02eb;
    public static int idK = 0x7f0a011d;
    public static int idK0 = 0x7f0a02f8;
    public static int idL = 0x7f0a011e;
    public static int idL0 = 0x7f0a02fb;
    public static int idM = 0x7f0a0144;
    public static int idM0 = 0x7f0a02fc;
    public static int idN = 0x7f0a0145;
    public static int idN0 = 0x7f0a02fd;
    public static int idO = 0x7f0a0151;
    public static int idO0 = 0x7f0a02fe;
    public static int idP = 0x7f0a015a;
    public static int idP0 = 0x7f0a0300;
    public static int idQ = 0x7f0a015b;
    public static int idQ0 = 0x7f0a0302;
    public static int idR = 0x7f0a015c;
    public static int idR0 = 0x7f0a0303;
    public static int idS = 0x7f0a015d;
    public static int idS0 = 0x7f0a0304;
    public static int idT = 0x7f0a015e;
    public static int idT0 = 0x7f0a0305;
    public static int idU = 0x7f0a015f;
    public static int idU0 = 0x7f0a0306;
    public static int idV = 0x7f0a0161;
    public static int idV0 = 0x7f0a0311;
    public static int idW = 0x7f0a0162;
    public static int idW0 = 0x7f0a031a;
    public static int idX = 0x7f0a0167;
    public static int idX0 = 0x7f0a031c;
    public static int idY = 0x7f0a016e;
    public static int idZ = 0x7f0a016f;
    /**
     * From here values come from R.id, so each field needs a matching id resource to exist, or
     * this class fails to compile. These fields cover the toolbar, spinner, tab layout and pager,
     * menu entries, the ad views, and the recording views.
     */
    public static int toolbar = R.id.toolbar;
    public static int spinner = R.id.spinner;
    public static int tabLayout = R.id.tab_layout;
    public static int viewPager = R.id.view_pager;
    public static int menuShare = R.id.menu_share;
    public static int menuRate = R.id.menu_rate;
    public static int menuMoreApps = R.id.menu_more_apps;
    public static int menuWebsite = R.id.menu_website;
    public static int menuPrivacyPolicy = R.id.menu_privacy_policy;
    public static int promoButton = R.id.promo_button;
    public static int adContainer = R.id.ad_container;
    public static int backButton = R.id.back_button;
    public static int recordingsRecycler = R.id.recordings_recycler;
    public static int soundButton = R.id.sound_button;
    public static int openRecordingButton = R.id.open_recording_button;
    public static int bannerAdView = R.id.banner_ad_view;
}
