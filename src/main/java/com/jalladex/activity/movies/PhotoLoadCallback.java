/*
 * Callback for stage photo loading on MovieStagePhoto. Success rebuilds the gallery, then hides
 * the progress dialog. An error shows an error view that is given this request. An empty result
 * runs the superclass handling before showing a toast.
 */
package com.jalladex.activity.movies;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.StagePhotoApi;

final class PhotoLoadCallback extends StagePhotoApi {
    final MovieStagePhoto photo;

    PhotoLoadCallback(MovieStagePhoto moviePhoto, HandlerActiviy activiy) {
        super(activiy);
        this.photo = moviePhoto;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess() {
        LogUtil.logDebug("", "2222222222222222");
        MovieStagePhoto.refreshGallery(photo);
        photo.hideProgressDialog();
    }

    @Override
    public final void onError() {
        photo.showErrorView("网络错误", "点击屏幕重试", this);
    }

    @Override
    public final void onEmpty() {
        super.onEmpty();
        ToastUtils.show(photo, this.message);
    }
}
