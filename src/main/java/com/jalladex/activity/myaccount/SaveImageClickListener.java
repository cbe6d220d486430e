/*
 * Saves a bundled drawable to the device's image store when the user confirms in the photo dialog.
 * The bitmap is inserted through MediaStore, and MyAccountAbout.getDataPath turns the returned
 * content URI into a file path. That file is then announced to the media scanner, and a toast
 * reports success or failure.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtil;

import java.io.File;

/**
 * 将图片保存到相册并通知媒体扫描
 */
final class SaveImageClickListener implements View.OnClickListener {
    final com.jalladex.activity.myaccount.MyAccountAbout activity;
    final com.jalladex.view.PhotoDialog dialog;
    SaveImageClickListener(com.jalladex.activity.myaccount.MyAccountAbout myAccountAbout, com.jalladex.view.PhotoDialog photoDialog) {
        super();
        activity = myAccountAbout;
        dialog = photoDialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed first, so it closes however the save ends.
        dialog.dismiss();
        com.jalladex.activity.myaccount.MyAccountAbout myAccountAbout = activity;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131099811);
        String url = MediaStore.Images.Media.insertImage(myAccountAbout.context.getContentResolver(), bitmap, null, null);
        // insertImage 失败时返回 null
        String path4Dcim = null;
        if (url != null) {
            path4Dcim = com.jalladex.activity.myaccount.MyAccountAbout.getDataPath(myAccountAbout.context, Uri.parse(url));
        }
        // Success needs a non-empty resolved path. A null URI or an unresolved path both end in
        // the failure toast, although in the second case insertImage has already stored the image.
        if (!TextUtils.isEmpty(path4Dcim)) {
            LogUtil.logError("saveImageToGallery", (new StringBuilder("inertP = ")).append(url).append(" path4Dcim = ").append(path4Dcim).toString())
            ;
            // MEDIA_SCANNER_SCAN_FILE with a file URI asks the scanner to index that single file.
            myAccountAbout.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path4Dcim))));
            ToastUtil.showToast("保存成功");
            return;
        } else
        {
            ToastUtil.showToast("保存失败");
            return;
        }
    }
}
