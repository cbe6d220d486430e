/*
 * Handles the reply to a profile update made from the info screen. Every callback branches on
 * info.pendingAction: the value 0 gets its own progress and error texts and the avatar handling, 2
 * updates the stored gender and its label, and 3 copies info.birthday into LocationInfo.zipCode.
 * After any successful reply the screen is redrawn through showUserInfo and the progress dialog is
 * closed.
 */
package com.jalladex.activity.myaccount;

import android.widget.ImageView;

import com.b.a.b.f_2;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.UpdateUserInfoRequest;

final class InfoUpdateTask extends UpdateUserInfoRequest
{

    final MyAccountLeyingInfo info;

    InfoUpdateTask(MyAccountLeyingInfo myaccountleyinginfo, HandlerActiviy handleractiviy)
    {
        super(handleractiviy);
        info = myaccountleyinginfo;
    }

    /**
     * Cached replies are treated as successes; the dialog is hidden here and again at the end of
     * onSuccess.
     */
    @Override
    public final void onCacheLoaded()
    {
        info.hideProgressDialog();
        onSuccess();
    }

    @Override
    public final void onEmpty()
    {
        // For value 0 the avatar view is passed to f_2.a().a together with LocationInfo.poiId and
        // an InfoImageListener, and it is scaled with FIT_XY.
        if(info.pendingAction == 0)
        {
            f_2.a().a(LocationInfo.poiId, info.avatarView, new InfoImageListener(this));
            info.avatarView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        }
        info.hideProgressDialog();
        ToastUtils.show(info, message);
    }

    @Override
    public final void onError()
    {
        if(info.pendingAction == 0)
            ToastUtils.show(info, "\u5934\u50CF\u4E0A\u4F20\u5931\u8D25");
        else
            ToastUtils.show(info, defaultTip);
        info.hideProgressDialog();
    }

    @Override
    public final void onFallback()
    {
        info.hideProgressDialog();
    }

    @Override
    public final void onStart()
    {
        if(info.pendingAction == 0)
        {
            info.showProgressDialog("\u73A9\u547D\u4E0A\u4F20\u4E2D");
            return;
        } else
        {
            info.showProgressDialog("\u73A9\u547D\u4FEE\u6539\u4E2D");
            return;
        }
    }

    @Override
    public final void onSuccess()
    {
        // pendingAction: 0 avatar upload, 2 gender change, 3 birthday change
        if(info.pendingAction == 0)
        {
            ToastUtils.show(info, info.getString(0x7f0a00e1));
            if(info.imageFile != null)
                info.imageFile.delete();
        } else
        if(info.pendingAction == 2)
        {
            ToastUtils.show(info, "\u4FEE\u6539\u6210\u529F");
            LogUtil.logDebug("", (new StringBuilder("valut+1:")).append(1 + info.imageIndex).toString());
            String s;
            // The gender selectors submit only a differing code, so success flips the stored code.
            // "1" becomes "2", and any other stored value becomes "1". With no stored code, the
            // submitted code is kept.
            if(StringUtils.isEmpty(LocationInfo.gender))
                s = info.gender;
            else
            if(LocationInfo.gender.equals("1"))
                s = "2";
            else
                s = "1";
            LocationInfo.gender = s;
            // With no code stored before, this is empty only if info.gender was empty; codes other
            // than "1" and "2" leave the label as it was.
            if(StringUtils.isEmpty(LocationInfo.gender))
                info.genderText.setText("");
            else
            if(LocationInfo.gender.equals("1"))
                info.genderText.setText("\u7537");
            else
            if(LocationInfo.gender.equals("2"))
                info.genderText.setText("\u5973");
        } else
        if(info.pendingAction == 3)
        {
            ToastUtils.show(info, "\u4FEE\u6539\u6210\u529F");
            // BirthdayPickListener compares picks with this value so that the same birthday is not
            // submitted again.
            LocationInfo.zipCode = info.birthday;
        }
        // This runs for every pendingAction, including values that have no branch above.
        MyAccountLeyingInfo.showUserInfo(info);
        info.hideProgressDialog();
    }
}
