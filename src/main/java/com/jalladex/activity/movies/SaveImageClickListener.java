/*
 * On a tap, saves the stage photo at galleryImageId in galleryAdapter.bitmaps to the media store,
 * dismissing the dialog first. The returned content URI is turned into a file path through
 * getRealPathFromUri. The file is then announced with a media scanner broadcast so it is picked up
 * as new media. A toast reports success, or failure when no path comes back.
 */
package com.jalladex.activity.movies;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.view.PhotoDialog;

import java.io.File;

final class SaveImageClickListener implements View.OnClickListener {
    final MovieStagePhoto photo;
    final PhotoDialog dialog;

    SaveImageClickListener(MovieStagePhoto photo, PhotoDialog dialog) {
        this.photo = photo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        String insertImage = MediaStore.Images.Media.insertImage(photo.context.getContentResolver(), photo.galleryAdapter.bitmaps[photo.galleryImageId], null, null);
        // insertImage returns null when the image could not be stored
        String tmp = insertImage == null ? null : MovieStagePhoto.getRealPathFromUri(photo.context, Uri.parse(insertImage));
        if (!TextUtils.isEmpty(tmp)) {
            LogUtil.logError("saveImageToGallery", "inertP = " + insertImage + " path4Dcim = " + tmp);
            photo.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(tmp))));
            ToastUtils.showToast("保存成功");
            return;
        }
        ToastUtils.showToast("保存失败");
    }
}
