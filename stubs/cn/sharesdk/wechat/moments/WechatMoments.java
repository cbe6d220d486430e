// Stand-in for the name of the ShareSDK WechatMoments platform (not available).
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
