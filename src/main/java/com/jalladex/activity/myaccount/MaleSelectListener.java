/*
 * Handles the male choice in the gender dialog. After dismissing it, field code "3" with value "1"
 * is sent only if the stored LocationInfo.gender is empty or not already "1", so choosing the
 * current gender again sends nothing.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;
import com.jalladex.view.PhotoDialog;

final class MaleSelectListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final PhotoDialog dialog;

    MaleSelectListener(MyAccountLeyingInfo myaccountleyinginfo, PhotoDialog photodialog)
    {
        super();
        info = myaccountleyinginfo;
        dialog = photodialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(StringUtils.isEmpty(LocationInfo.gender) || !LocationInfo.gender.equals("1"))
        {
            // Set first so that InfoUpdateTask can use it as the new code when LocationInfo.gender
            // is empty.
            info.gender = "1";
            info.infoPresenter.updateUserInfo("3", "1", null);
        }
    }
}
