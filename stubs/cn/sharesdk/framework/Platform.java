// Stand-in for a ShareSDK platform: sharing and sign-in answer, through the listener's onError on the
// main thread, that the platform is not available.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No account is ever authorized. */
    public boolean isValid() {
        return false;
    }

    /**
     * Empty here, while ShareSDK clears the stored authorization; this stub never stores one.
     */
    public void removeAccount() {
    }

    /**
     * The flag is ignored here, while ShareSDK uses it to turn off single sign-on through the
     * client app.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void showUser(String account) {
        failLater(ACTION_USER_INFOR);
    }

    /**
     * The params are ignored, and the listener only ever gets onError, never onComplete.
     */
    public void share(ShareParams params) {
        failLater(ACTION_SHARE);
    }

    /** The listener is read when the answer is due, as callers may set it after the call. */
    private void failLater(final int action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, action, name.startsWith("Wechat") ? new WechatClientNotExistException()
                        : new IllegalStateException(name + " is not available"));
            }
        });
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String imageUrl;
        private String url;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
