// Stand-in for a ShareSDK platform's account store: no account is ever authorized, so it is empty.
package cn.sharesdk.framework;

public final class PlatformDb {
    PlatformDb() {
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
