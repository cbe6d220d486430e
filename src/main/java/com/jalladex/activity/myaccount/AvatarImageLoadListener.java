/*
 * Bitmap load callback that drives suggestionActivity.logoView. onLoaded passes the bitmap through
 * ImageUtil.toRoundedBitmap and sets the result as the image. onStarted, onCancelled and onFailed
 * each set the default_avatar_bg drawable as the background. Because success sets the image while
 * the other callbacks set the background, a background set at start stays behind the loaded image.
 */
package com.jalladex.activity.myaccount;

import android.graphics.Bitmap;

import com.imagelib.loader.core.listener.BitmapLoadListener;
import com.jalladex.R;
import com.jalladex.utils.ImageUtil;

/**
 * 头像图片加载监听器
 * 
 * 加载成功时显示圆角头像，其余情况显示默认头像背景。
 * 
 */
final class AvatarImageLoadListener implements BitmapLoadListener {
 
	/**
	 * 父建议活动的引用
	 */
    final MyAccountSuggestion suggestionActivity;
    
    /**
     * 构造函数
     * 
     * @param suggestionActivity 父建议活动
     */
    AvatarImageLoadListener(MyAccountSuggestion suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    /**
     * 加载取消时显示默认头像背景
     */
    @Override
    public void onCancelled() {
        this.suggestionActivity.logoView
            .setBackgroundResource(R.drawable.default_avatar_bg);
    }

    /**
     * 加载完成时显示圆角处理后的头像
     *
     * @param bitmap 加载得到的位图
     */
    @Override
    public void onLoaded(Bitmap bitmap) {
        // The rounded copy is what gets shown; the raw bitmap from the loader is never set on the
        // view.
        this.suggestionActivity.logoView
            .setImageBitmap(ImageUtil.toRoundedBitmap(bitmap));
    }

    /**
     * 加载失败时显示默认头像背景
     */
    @Override
    public void onFailed() {
        this.suggestionActivity.logoView
            .setBackgroundResource(R.drawable.default_avatar_bg);
    }

    /**
     * 开始加载时显示默认头像背景
     */
    @Override
    public void onStarted() {
        this.suggestionActivity.logoView
            .setBackgroundResource(R.drawable.default_avatar_bg);
    }
}
