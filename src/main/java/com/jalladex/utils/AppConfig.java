package com.jalladex.utils;

/**
 * Process-wide flags and measured sizes shared between screens. Heights are -1 until measured.
 */
public final class AppConfig {

    public static int statusBarHeight = 0;
    public static int ratingBarHeight = -1;
    public static int userBarHeight = -1;
    public static int scoreBarHeight = -1;
    public static int transImageHeight = -1;
    public static int orderOverImageHeight = -1;
    public static int orderOverDownImageHeight = -1;

    /** Update download progress in percent. */
    public static int progress = 0;

    /** Set when the server no longer supports the installed version: the update cannot be skipped. */
    public static boolean forceUpdate = false;
    public static boolean hasNewVersion = false;
    public static boolean noUpdate = false;
    public static boolean hasUpdate = false;

    public static boolean reviewPending = false;
    public static boolean orderPending = false;
    /** Set after a card recharge so that the card list reloads. */
    public static boolean refreshCardList = false;
    public static boolean hasUnreadNotice = false;
    public static boolean hasUnreadMessage = false;

    public static int thirdPartyLoginType = 0;
    /** 1 while a WeChat auth code waits in weiXinCode. */
    public static int t3dWeiXinStatus = -1;
    public static String weiXinCode = "";
}
