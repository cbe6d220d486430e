/*
 * Handles the female choice in the gender dialog. After dismissing the dialog it submits field
 * code "3" with value "2", but only when the stored LocationInfo.gender is empty or differs from
 * "2".
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.view.PhotoDialog;

final class FemaleSelectListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final PhotoDialog dialog;

    FemaleSelectListener(MyAccountLeyingInfo myaccountleyinginfo, PhotoDialog photodialog)
    {
        super();
        info = myaccountleyinginfo;
        dialog = photodialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(StringUtils.isEmpty(LocationInfo.gender) || !LocationInfo.gender.equals("2"))
        {
            // info.gender is set before the request because InfoUpdateTask.onSuccess falls back to
            // it when no gender is stored yet.
            info.gender = "2";
            info.infoPresenter.updateUserInfo("3", "2", null);
        }
    }
}
