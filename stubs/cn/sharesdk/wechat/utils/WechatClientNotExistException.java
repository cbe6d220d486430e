// Stand-in for the ShareSDK error given when the WeChat app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat is not installed");
    }
}
