// Stand-in for the name of the ShareSDK QQ platform (not available).
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
