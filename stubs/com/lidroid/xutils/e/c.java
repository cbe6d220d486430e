// Stand-in for xUtils LogUtils switches; the stand-in client logs through them.
package com.lidroid.xutils.e;

public final class c {
    /** debug logs */
    public static boolean b = true;
    /** error logs */
    public static boolean c = true;
    /** info logs */
    public static boolean d = true;
    /** verbose logs */
    public static boolean e_3 = true;
    /** warning logs */
    public static boolean f = true;

    private c() {
    }
}
