package com.jalladex.utils;

import android.app.Activity;

import com.jalladex.R;
import com.jalladex.activity.cinemas.CinemaDetail;
import com.jalladex.model.MovieDetail2;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares from the share dialogs of the movie, cinema and about screens. The type is the dialog
 * row: 1 微信 2 朋友圈 3 QQ 4 QQ空间 5 新浪微博 6 腾讯微博 7 短信 (the about screen numbers its rows
 * in its own order, mapped below). The outcome is shown as a toast.
 */
public final class AboutHelper implements PlatformActionListener {

    public final Activity activity;

    public AboutHelper(Activity activity) {
        this.activity = activity;
    }

    /** The about screen's rows 1 微信 2 朋友圈 3 新浪微博 4 腾讯微博 5 短信 6 QQ 7 QQ空间, as types above. */
    private static final int[] ABOUT_ROWS = {0, 1, 2, 5, 6, 7, 3, 4};

    /** Shares the cinema on the cinema screen, and the app from the about screen. */
    public void selectOption(int type) {
        if (activity instanceof CinemaDetail && ((CinemaDetail) activity).cinema != null) {
            String name = ((CinemaDetail) activity).cinema.name;
            share(type, name, name + "，地址：" + ((CinemaDetail) activity).cinema.address, null, null);
        } else {
            String appName = activity.getString(R.string.app_name);
            share(type >= 1 && type <= 7 ? ABOUT_ROWS[type] : type, appName, "我在用" + appName + "在线选座买电影票", null, null);
        }
    }

    /** Shares a movie (fields as MovieDetailApi fills them); want picks the "want to see" text. */
    private void shareMovie(int type, MovieDetail2 movie, int status, boolean want) {
        String name = movie.getDirector();
        String text = (want ? "我想看《" : "推荐电影《") + name + "》" + (status == 1 ? "，正在热映" : "，即将上映");
        share(type, name, text, movie.getCinemaName(), movie.englishName);
    }

    public void addOption(int type, MovieDetail2 movie, int status) {
        shareMovie(type, movie, status, true);
    }

    public void removeOption(int type, MovieDetail2 movie, int status) {
        shareMovie(type, movie, status, false);
    }

    public void enable(int type, MovieDetail2 movie, int status) {
        shareMovie(type, movie, status, true);
    }

    public void disable(int type, MovieDetail2 movie, int status) {
        shareMovie(type, movie, status, false);
    }

    private void share(int type, String title, String text, String imageUrl, String url) {
        String name;
        switch (type) {
        case 1:
            name = Wechat.NAME;
            break;
        case 2:
            name = WechatMoments.NAME;
            break;
        case 3:
            name = QQ.NAME;
            break;
        case 4:
            name = QZone.NAME;
            break;
        case 5:
            name = SinaWeibo.NAME;
            break;
        case 6:
            name = TencentWeibo.NAME;
            break;
        case 7:
            name = ShortMessage.NAME;
            break;
        default:
            return;
        }
        // Weibo and SMS carry the link in the text itself.
        if (type >= 5 && StringUtils.isNotEmpty(url)) {
            text = text + " " + url;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        if (StringUtils.isNotEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        if (StringUtils.isNotEmpty(url)) {
            params.setUrl(url);
            params.setTitleUrl(url);
        }
        params.setShareType(4);
        Platform platform = ShareSDK.getPlatform(activity, name);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastUtils.show(activity, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtils.show(activity, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtils.show(activity, "分享取消");
    }
}
