// Stand-in for the name of the ShareSDK TencentWeibo platform (not available).
package cn.sharesdk.tencent.weibo;

public final class TencentWeibo {
    public static final String NAME = "TencentWeibo";

    private TencentWeibo() {
    }
}
